/*
 * Gets an image from the camera, the gallery or the launching intent, shows it, and runs ML Kit's
 * Latin text recognizer on it. The recognized text lands in an editable field, so the user can
 * correct it before translating. Translation uses the language codes stored in SharedPref and runs
 * through Translator, which reports back through onGetTranslation. photoUri carries the camera's
 * target from takePhoto to onActivityResult.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.obmeLor.alllanguagetranslatorpro.translatorApi.Translator;

import java.io.File;
import java.io.IOException;

/**
 * Text in an image: takes a photo or picks an image (or gets one as the intent's data), shows the
 * recognized text for editing and translates it into the main screen's languages.
 */
public class ImageActivity extends AppCompatActivity implements Translator.TranslateListener {
    /**
     * These request codes let onActivityResult tell a camera result from a picked image.
     */
    private static final int PHOTO_REQUEST = 13;
    private static final int PICK_REQUEST = 14;
    private ImageView imgPreview;
    private EditText edRecognized;
    private TextView txtTranslation;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Text in an image");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        imgPreview = findViewById(R.id.imgPreview);
        edRecognized = findViewById(R.id.edRecognized);
        txtTranslation = findViewById(R.id.txtTranslation);
        findViewById(R.id.btnTakePhoto).setOnClickListener(v -> takePhoto());
        findViewById(R.id.btnPickImage).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST));
        findViewById(R.id.btnTranslate).setOnClickListener(v -> translate());

        // Checked only on first creation, so a rotation or other recreation does not run
        // recognition on the intent's image again.
        if (savedInstanceState == null && getIntent().getData() != null) {
            recognize(getIntent().getData());
        }
    }

    private void takePhoto() {
        // The camera writes the full photo to picture.jpg on external storage through a
        // FileProvider content URI, so each new photo replaces the previous one.
        File photo = new File(Environment.getExternalStorageDirectory(), "picture.jpg");
        photoUri = FileProvider.getUriForFile(this, "com.android.installreferrer.provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, PHOTO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick does nothing and leaves the previous image and text in
        // place.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PHOTO_REQUEST) {
            recognize(photoUri);
        } else if (requestCode == PICK_REQUEST && data != null && data.getData() != null) {
            recognize(data.getData());
        }
    }

    private void recognize(Uri uri) {
        imgPreview.setImageURI(uri);
        // Old text and translation are cleared first, so they are not shown beside the new image
        // while recognition runs.
        edRecognized.setText("");
        txtTranslation.setText("");
        InputImage image;
        try {
            image = InputImage.fromFilePath(this, uri);
        } catch (IOException e) {
            Toast.makeText(this, "The image can't be read", Toast.LENGTH_SHORT).show();
            return;
        }
        // Recognition runs asynchronously; passing this activity scopes both listeners to it, so
        // they are removed when it stops.
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(image)
                .addOnSuccessListener(this, text -> edRecognized.setText(text.getText()))
                .addOnFailureListener(this, e -> Toast.makeText(this, "No text recognized", Toast.LENGTH_SHORT).show());
    }

    private void translate() {
        String input = edRecognized.getText().toString().trim();
        // The input is trimmed first, so text made only of spaces counts as empty.
        if (input.equals("")) {
            Toast.makeText(this, "Enter Text", Toast.LENGTH_SHORT).show();
        } else if (!SharedClass.isOnline(this)) {
            Toast.makeText(this, "You can not use this feature without Internet, Please Check your Internet", Toast.LENGTH_SHORT).show();
        } else {
            Translator translator = new Translator(this, this);
            // The defaults en and fr apply when no code has been stored under these keys.
            translator.getTranslation(input, SharedPref.getInstance(this).getStringPref("fromlangcodekey", "en"),
                    SharedPref.getInstance(this).getStringPref("tolangcodekey", "fr"));
            // Text and codes are set on the translator before execute starts the work; the result
            // comes later through onGetTranslation.
            translator.execute("");
        }
    }

    @Override
    public void onGetTranslation(String translation) {
        // An empty result is treated as a failed request and reported as a connection problem.
        if (translation.isEmpty()) {
            Toast.makeText(this, "You can not use this feature without Internet, Please Check your Internet", Toast.LENGTH_SHORT).show();
        } else {
            txtTranslation.setText(translation);
        }
    }
}
