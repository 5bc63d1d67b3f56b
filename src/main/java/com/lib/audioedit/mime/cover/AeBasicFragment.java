/*
 * Loads the metadata of the audio item whose id the hosting AeCoverActivity supplies, and shows it
 * as text plus a cover image. It also lets the user pick a replacement picture from the gallery.
 * initView queries MediaStore and fetches album art by the row's album id. The click handler asks
 * for permissions, then opens a single-photo picker whose result is kept in imgPath. The public
 * getters return the picked path, the album id and the on-screen text, so they reflect whatever
 * initView or the picker last set.
 */
package com.lib.audioedit.mime.cover;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.databinding.AeFraBasicBinding;
import com.lib.audioedit.utils.GlideEngine;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.XXPermissionManager;

import java.io.FileDescriptor;
import java.util.ArrayList;

/**
 * Description ：基本信息-f
 */
public class AeBasicFragment extends BaseFragment<AeFraBasicBinding, BasePresenter> {

    /**
     * Stays null until the user picks a photo; only the picker callback assigns it.
     */
    private String imgPath;
    /**
     * -1 until initView reads a matching row, so callers can see that no album id was loaded.
     */
    private int mAlbumId = -1;

    public static AeBasicFragment newInstance() {
        return new AeBasicFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.ae_fra_basic;
    }

    @Override
    public void initView() {

        // The fragment must be hosted by AeCoverActivity, or this cast throws.
        String id = ((AeCoverActivity) mContext).getId();
        Cursor localCursor = mContext.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID + " = ?",
                        new String[]{String.valueOf(id)}, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        // Each matching row overwrites every view and mAlbumId, so if several rows matched, the
        // last one's values would remain.
        while (localCursor.moveToNext()) {
            String wavPath = localCursor.getString(localCursor.getColumnIndex(MediaStore.Audio.Media.DATA));  // 路径
            String artist = localCursor.getString(localCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));  // 歌手
            String title = localCursor.getString(localCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));  // 媒体标题
            long duration = localCursor.getLong(localCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            long size = localCursor.getLong(localCursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            String album = localCursor.getString(localCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));  // 专辑
            String year = localCursor.getString(localCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
            String mimeType = localCursor.getString(localCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
            // The same album id drives the cover lookup below and is exposed through getmAlbumId.
            mAlbumId = localCursor.getInt(localCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            LogUtil.e("---------------", mAlbumId + "");
            Bitmap bitmap = getAlbumArt(mAlbumId);
            // With no artwork, the layout's default image is left in place.
            if (bitmap != null) {
                binding.ivHead.setImageBitmap(bitmap);
            }
            binding.tvClass.setText(mimeType);
            binding.tvTitle.setText(title);
            // An empty or "<unknown>" artist is shown as "无", and an empty year is treated the
            // same way; getEtSinger and getEtTime then return that placeholder rather than an
            // empty string.
            binding.tvSinger.setText(StringUtils.isEmpty(artist) || "<unknown>".equals(artist) ? "无" : artist);
            binding.tvAlbum.setText(album);
            binding.tvTime.setText(StringUtils.isEmpty(year) ? "无" : year);
        }
        localCursor.close();
    }

    @Override
    public void bindEvent() {
        // All clicks bound in the layout are routed to onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.constraintLayout2) {
            XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean isAllGranted) {
                    // The picker opens only when every requested permission is granted; a denial
                    // does nothing.
                    if (isAllGranted) {
                        // setCount(1) limits the selection to one photo, which is why the callback
                        // reads only index 0.
                        EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                .setCount(1)
                                .setFileProviderAuthority(AEConstants.AUDIO_APPLICATION_ID + ".fileProvider")
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        imgPath = photos.get(0).path;
                                        LogUtil.e("---------------", imgPath);
                                        // Shows the new picture at once, while imgPath keeps the
                                        // path for the caller of getImgPath.
                                        Glide.with(mContext).load(imgPath).into(binding.ivHead);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * 获取专辑封面
     */
    private Bitmap getAlbumArt(int albumId) {
        Bitmap bm = null;
        try {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
            ContentResolver res = mContext.getContentResolver();
            // Any exception, such as no art existing for the id, is swallowed and leaves bm null.
            ParcelFileDescriptor pfd = res.openFileDescriptor(uri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                bm = BitmapFactory.decodeFileDescriptor(fd);
                // The descriptor is closed once decoding has finished.
                pfd.close();
            }
        } catch (Exception e) {
        }
        return bm;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getmAlbumId() {
        return mAlbumId;
    }

    /**
     * These getters read the displayed text trimmed, not the original cursor values.
     */
    public String getEtClass() {
        return binding.tvClass.getText().toString().trim();
    }

    public String getEtTitle() {
        return binding.tvTitle.getText().toString().trim();
    }

    public String getEtSinger() {
        return binding.tvSinger.getText().toString().trim();
    }

    public String getEtAlbum() {
        return binding.tvAlbum.getText().toString().trim();
    }

    public String getEtTime() {
        return binding.tvTime.getText().toString().trim();
    }
}
