/*
 * Stand-in for ML Kit text recognition (which no registry serves here, and whose recognizer does not
 * run on the JVM): the image is handed to Debian's tesseract (tesseract-ocr, tesseract-ocr-eng).
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class TextRecognizer {
    private static final Executor EXECUTOR = command -> {
        Thread thread = new Thread(command, "text-recognition");
        thread.setDaemon(true);
        thread.start();
    };
    private final String language;

    TextRecognizer(String language) {
        this.language = language;
    }

    /** Runs tesseract on a background thread; the task fails when tesseract does. */
    public Task<Text> process(InputImage image) {
        return Tasks.call(EXECUTOR, () -> {
            File file = File.createTempFile("ocr", ".img");
            try {
                Files.write(file.toPath(), image.getBytes());
                Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", language)
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                    throw new IOException("tesseract could not read the image");
                }
                return new Text(text.trim());
            } finally {
                file.delete();
            }
        });
    }
}
