/*
 * Stand-in for ML Kit text recognition (which no registry serves here, and whose recognizer does not
 * run on the JVM): the image is handed to Debian's tesseract (tesseract-ocr, tesseract-ocr-eng).
 */
package com.google.mlkit.vision.text.latin;

/** Latin script: tesseract's English data. */
public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions("eng");
    private final String language;

    private TextRecognizerOptions(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
