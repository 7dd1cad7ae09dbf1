package com.obmeLor.alllanguagetranslatorpro;

/**
 * One entry of the languages list: country code ("US"), language code ("en"), the name of its
 * flag drawable ("fl_us") and its display name ("English").
 */
public class LanguagesModel {
    private final String country_code;
    private final String language_code;
    private final String flag;
    private final String language;

    public LanguagesModel(String country_code, String language_code, String flag, String language) {
        this.country_code = country_code;
        this.language_code = language_code;
        this.flag = flag;
        this.language = language;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public String getFlag() {
        return flag;
    }

    public String getLanguage() {
        return language;
    }
}
