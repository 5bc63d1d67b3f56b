/*
 * Adds a start and end field to the shared tool screen, checks them against the file's length, and
 * cuts the file with -ss and -to.
 */
package com.lib.audioedit.mime.cropping;

import android.view.View;
import android.widget.EditText;

import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.mime.AeToolActivity;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.utils.ToastUtils;

/** Keeps the part of "path" between a start and an end (seconds). */
public class AeCroppingActivity extends AeToolActivity {
    /**
     * The file's length in seconds, the upper bound for the end field.
     */
    private float duration;

    public AeCroppingActivity() {
        super("音频裁剪", AEConstants.DAOKEY.KEY_CROPPING, null);
    }

    @Override
    public void initView() {
        super.initView();
        // The duration in ms becomes seconds; for example, 83500 ms gives 83.5, which is also the
        // end field's initial text.
        duration = VTBStringUtils.getLocalVideoDuration(path) / 1000f;
        binding.llRange.setVisibility(View.VISIBLE);
        binding.etStart.setText("0");
        binding.etEnd.setText(String.valueOf(duration));
    }

    private static float seconds(EditText et) {
        try {
            return Float.parseFloat(et.getText().toString());
        } catch (NumberFormatException e) {
            // Unparsable text maps to -1, which check() always rejects as a start, and as an end
            // as well, since the end must be above a start of at least 0.
            return -1;
        }
    }

    @Override
    protected boolean check() {
        float start = seconds(binding.etStart);
        float end = seconds(binding.etEnd);
        // For a 83.5 s file, start 10 and end 90 are rejected because 90 > 83.5, and start 10 with
        // end 10 is rejected because the end must be greater.
        if (start < 0 || end <= start || end > duration) {
            ToastUtils.showShort("请输入正确的开始和结束时间");
            return false;
        }
        return true;
    }

    @Override
    protected String[] command(String out) {
        // The values are parsed again at save time, after check() has accepted them.
        return VTBStringUtils.getFFmpegCmd("ffmpeg -i %s -ss %s -to %s %s", path, seconds(binding.etStart), seconds(binding.etEnd), out);
    }
}
