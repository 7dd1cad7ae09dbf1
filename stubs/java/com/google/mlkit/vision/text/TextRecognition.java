/*
 * Stand-in for ML Kit text recognition (which no registry serves here, and whose recognizer does not
 * run on the JVM): the image is handed to Debian's tesseract (tesseract-ocr, tesseract-ocr-eng).
 */
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public class TextRecognition {
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer(options.getLanguage());
    }
}
