/*
 * Holds one definition entry as plain string fields with getters and setters. Callers fill these
 * fields, and DefinitionAdapter reads them when it binds a row. The adapter treats the relation
 * fields as optional and hides a pair when a field is null or empty. It calls methods directly on
 * category and examples, so those two must be non-null strings before an entry is bound.
 */
package com.obmeLor.alllanguagetranslatorpro;

public class DefinitionModel {

    /**
     * Stays 0 until setDefId is called; nothing here checks that it is unique.
     */
    int defId;
    String def;
    String category;
    String hyponyms;
    String instHyponyms;
    String hypernyms;
    String instHypernyms;
    String partHolonyms;
    String memberHolonyms;
    String substanceHolonyms;
    String partMeronyms;
    String memberMeronyms;
    String substanceMeronyms;
    String antonyms;
    String also;
    String examples;
    String synonyms;
    String similar;

    /**
     * Leaves every String null and defId 0; category and examples must be set before the adapter
     * binds this entry.
     */
    public DefinitionModel() {
    }

    /**
     * Sets only def and examples; category stays null, so setCategory must be called before
     * binding, since the adapter calls isEmpty on it.
     */
    public DefinitionModel(String def, String example) {
        this.def = def;
        this.examples = example;
    }

    public int getDefId() {
        return defId;
    }

    public void setDefId(int defId) {
        this.defId = defId;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    /**
     * Returned as is; the adapter wraps a non-empty value in parentheses ahead of the definition
     * text.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public String getSynonyms() {
        return synonyms;
    }

    public void setSynonyms(String synonyms) {
        this.synonyms = synonyms;
    }

    public String getHyponyms() {
        return hyponyms;
    }

    public void setHyponyms(String hyponyms) {
        this.hyponyms = hyponyms;
    }

    public String getInstHyponyms() {
        return instHyponyms;
    }

    public void setInstHyponyms(String instHyponyms) {
        this.instHyponyms = instHyponyms;
    }

    public String getHypernyms() {
        return hypernyms;
    }

    public void setHypernyms(String hypernyms) {
        this.hypernyms = hypernyms;
    }

    public String getInstHypernyms() {
        return instHypernyms;
    }

    public void setInstHypernyms(String instHypernyms) {
        this.instHypernyms = instHypernyms;
    }

    public String getPartHolonyms() {
        return partHolonyms;
    }

    public void setPartHolonyms(String partHolonyms) {
        this.partHolonyms = partHolonyms;
    }

    public String getMemberHolonyms() {
        return memberHolonyms;
    }

    public void setMemberHolonyms(String memberHolonyms) {
        this.memberHolonyms = memberHolonyms;
    }

    public String getSubstanceHolonyms() {
        return substanceHolonyms;
    }

    public void setSubstanceHolonyms(String substanceHolonyms) {
        this.substanceHolonyms = substanceHolonyms;
    }

    public String getPartMeronyms() {
        return partMeronyms;
    }

    public void setPartMeronyms(String partMeronyms) {
        this.partMeronyms = partMeronyms;
    }

    public String getMemberMeronyms() {
        return memberMeronyms;
    }

    public void setMemberMeronyms(String memberMeronyms) {
        this.memberMeronyms = memberMeronyms;
    }

    public String getSubstanceMeronyms() {
        return substanceMeronyms;
    }

    public void setSubstanceMeronyms(String substanceMeronyms) {
        this.substanceMeronyms = substanceMeronyms;
    }

    /**
     * An empty string hides both example views in the adapter. A null value makes its equals("")
     * call throw a NullPointerException.
     */
    public String getExamples() {
        return examples;
    }

    public void setExamples(String examples) {
        this.examples = examples;
    }

    public String getAntonyms() {
        return antonyms;
    }

    public void setAntonyms(String antonyms) {
        this.antonyms = antonyms;
    }

    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public String getAlso() {
        return also;
    }

    /**
     * Last relation the adapter shows; a null and an empty value both leave its label and data
     * hidden.
     */
    public void setAlso(String also) {
        this.also = also;
    }
}
