package com.obmeLor.alllanguagetranslatorpro;

import android.view.View;

/**
 * Row callbacks of the translation lists. onclick gets the tapped row's position and an action
 * such as "copyS" or "DeleteS".
 */
public interface SelectLangInterface {
    void onSeletecLanguage(View view, int position, String type, String langcode);

    void onclick(View view, int position, String value, int type);
}
