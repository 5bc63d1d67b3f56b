// Stand-in for uCrop's crop screen (see UCrop): shows the picture inside a crop frame that the
// user narrows by 10% steps from each side ("裁剪"), then "完成" cuts the framed part out with
// Bitmap, writes it as JPEG to the output Uri and returns RESULT_OK; "取消" returns
// RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap source;
    private int inset;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new ImageView(this);
        preview.setImageBitmap(source);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        root.addView(buttons);
        addButton(buttons, "取消", () -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        addButton(buttons, "裁剪", () -> {
            inset = Math.min(inset + 1, 4);
            preview.setImageBitmap(framed());
        });
        addButton(buttons, "完成", this::save);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /** The part of the picture inside the frame: inset tenths cut from each side. */
    private Bitmap framed() {
        int dx = source.getWidth() * inset / 10;
        int dy = source.getHeight() * inset / 10;
        return Bitmap.createBitmap(source, dx, dy, source.getWidth() - 2 * dx, source.getHeight() - 2 * dy);
    }

    private void save() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            framed().compress(Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK, getIntent());
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
