/*
 * Collects a file name. onCreate wires the buttons, and onStart refills the name and the shown
 * extension from the builder each time the dialog appears. OK checks the typed text before
 * dismissing and passing it on.
 */
package com.lib.audioedit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lib.audioedit.R;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.ToastUtils;

/**
 * Asks for the name a result is saved under. The builder's name, format and listener are read
 * each time the dialog is shown; OK hands the typed name on (without the format).
 */
public class FileNameInputDialog extends Dialog {
    private final Builder builder;
    private EditText etName;
    private TextView tvFormat;

    private FileNameInputDialog(@NonNull Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae_dialog_file_name);
        etName = findViewById(R.id.et_name);
        tvFormat = findViewById(R.id.tv_format);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // Surrounding spaces are dropped and a blank entry is refused, so the listener is
            // never handed an empty name.
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入文件名称");
                return;
            }
            dismiss();
            if (builder.okListener != null) {
                // The position is always 0 here; the third argument is the trimmed name, without
                // the extension.
                builder.okListener.baseOnClick(v, 0, name);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replaces anything typed during an earlier showing with the builder's name.
        etName.setText(builder.name);
        String format = builder.format == null ? "" : builder.format;
        // The extension is shown with one leading dot: "mp3" becomes ".mp3", ".wav" stays as it
        // is, and null or empty shows nothing.
        tvFormat.setText(format.isEmpty() || format.startsWith(".") ? format : "." + format);
    }

    public static class Builder {
        private final Context context;
        private String name;
        private String format;
        private BaseAdapterOnClick okListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setName(String name, String format) {
            this.name = name;
            this.format = format;
            return this;
        }

        public Builder setOkListener(BaseAdapterOnClick okListener) {
            this.okListener = okListener;
            return this;
        }

        public FileNameInputDialog create() {
            return new FileNameInputDialog(context, this);
        }
    }
}
