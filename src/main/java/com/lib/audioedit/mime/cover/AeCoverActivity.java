package com.lib.audioedit.mime.cover;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.mime.AeToolActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Writes the title, singer, album, year and cover edited in AeBasicFragment into a copy of "path". */
public class AeCoverActivity extends AeToolActivity {
    private AeBasicFragment basicFragment;

    public AeCoverActivity() {
        super("封面标签", AEConstants.DAOKEY.KEY_COVER, null);
    }

    @Override
    public void initView() {
        super.initView();
        binding.flContent.setVisibility(View.VISIBLE);
        basicFragment = AeBasicFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, basicFragment).commit();
    }

    /** The media database's id of "path", null when it holds no such audio. */
    public String getId() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + " = ?", new String[] {path}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    protected String[] command(String out) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-i", path));
        // only these formats hold a picture
        if (basicFragment.getImgPath() != null && Arrays.asList("mp3", "m4a", "flac").contains(format())) {
            cmd.addAll(Arrays.asList("-i", basicFragment.getImgPath(), "-map", "0:a", "-map", "1:v", "-c:v", "mjpeg", "-disposition:v", "attached_pic"));
        }
        tag(cmd, "title", basicFragment.getEtTitle());
        tag(cmd, "artist", basicFragment.getEtSinger());
        tag(cmd, "album", basicFragment.getEtAlbum());
        tag(cmd, "date", basicFragment.getEtTime());
        cmd.add(out);
        return cmd.toArray(new String[0]);
    }

    /** "无" is what the page shows for no value. */
    private static void tag(List<String> cmd, String key, String value) {
        cmd.add("-metadata");
        cmd.add(key + "=" + ("无".equals(value) ? "" : value));
    }
}
