package com.obmeLor.alllanguagetranslatorpro;

/**
 * The language picker of the speech-to-text screen: its choice is kept under keys ending in "s".
 */
public class Selectfromtext extends SelectLnfFromActivity {

    @Override
    protected String keySuffix() {
        return "s";
    }
}
