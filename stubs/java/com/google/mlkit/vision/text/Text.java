/*
 * Stand-in for ML Kit text recognition (which no registry serves here, and whose recognizer does not
 * run on the JVM): the image is handed to Debian's tesseract (tesseract-ocr, tesseract-ocr-eng).
 */
package com.google.mlkit.vision.text;

/** The text recognized in an image. */
public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
