/*
 * Holds one entry as plain mutable fields: ten strings and three ints. Each of the thirteen fields
 * has a matching getter and setter with no checks or derived values. The fields have no access
 * modifier, so code in the same package can also read and write them directly.
 */
package com.obmeLor.alllanguagetranslatorpro;

public class FavrouitModel {
    String Fimg, Simg;
    int id, fvrtid;


    public String getFimg() {
        return Fimg;
    }

    public void setFimg(String fimg) {
        Fimg = fimg;
    }

    public String getSimg() {
        return Simg;
    }

    public void setSimg(String simg) {
        Simg = simg;
    }

    String meaning, word, slng, flang, fcode, scode, flocale, slocale;

    public String getSlng() {
        return slng;
    }

    public void setSlng(String slng) {
        this.slng = slng;
    }

    /**
     * Like id and fvrtid, starts at 0 until setStatus runs; the string fields start as null.
     */
    int status;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getFvrtid() {
        return fvrtid;
    }

    public void setFvrtid(int fvrtid) {
        this.fvrtid = fvrtid;
    }

    public int getStatus() {
        return status;
    }

    public String getFlang() {
        return flang;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getFlocale() {
        return flocale;
    }

    public void setFlocale(String flocale) {
        this.flocale = flocale;
    }

    public String getSlocale() {
        return slocale;
    }

    public void setSlocale(String slocale) {
        this.slocale = slocale;
    }

    public void setFlang(String flang) {
        this.flang = flang;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

}
