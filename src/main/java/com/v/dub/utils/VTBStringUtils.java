/*
 * Stateless helpers used across the app: they write a downloaded response body to a file, draw
 * text into a bitmap that stands in for a key string inside an EditText, split a formatted FFmpeg
 * command into arguments, format durations and file sizes, and save records through
 * DatabaseManager's DAOs. The only shared value is the CMDKEY separator. stringtoBitmap feeds
 * inertImage. getLocalVideoDuration feeds millisecondsConvertToHMS for the three-argument insert.
 * The two-argument writeResponseBodyToDisk names the file and delegates to the four-argument one.
 */
package com.v.dub.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordEntity;
import com.lib.audioedit.entitys.RecordToTextEntity;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.v.dub.R;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VTBStringBaseUtils;
import com.viterbi.common.utils.VtbFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

public class VTBStringUtils {

    /**
     * This separator stands in for spaces while getFFmpegCmd formats a command, so a command
     * argument must never contain this sequence itself.
     */
    public static final String CMDKEY = "-789-456-";

    /**
     * The context must be an Activity, or the cast throws. The method returns quietly when there
     * is no input method service or no focused view, because the window token comes from the
     * focused view.
     */
    public static void closeSoftKeyboard(Context context){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        Activity activity = (Activity) context;
        if (activity.getCurrentFocus() == null) return;
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 将响应体写入文件，返回文件路径，失败时返回空字符串
     */
    public static String writeResponseBodyToDisk(Context context, ResponseBody body,String path) {
        // The default name is the current time in milliseconds plus ".wav", so two calls within
        // the same millisecond write to the same file.
        return writeResponseBodyToDisk(context,body,path,System.currentTimeMillis()+".wav");
    }
    /**
     * Returns the written file's path, or "" when opening, reading, writing or closing fails. The
     * inner try handles copy errors. An IOException thrown while closing in the finally block
     * escapes to the outer catch, which also returns "" even though the copy itself succeeded.
     */
    public static String writeResponseBodyToDisk(Context context, ResponseBody body,String path,String fileName) {
        try {

            String rootPath = VtbFileUtil.getBaseFilePath(context, path);

            File FileDirs = new File(rootPath);
            // The folder is created when missing, and an existing file with the same name is
            // overwritten by FileOutputStream.
            if (!FileDirs.exists()){
                FileDirs.mkdirs();
            }
            File outputFile = new File(FileDirs, fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                // The body is copied in 4096-byte chunks until read returns -1 at end of stream,
                // and each chunk writes only the bytes actually read.
                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();
                return outputFile.getPath();

            } catch (IOException e) {
                LogUtil.e("-----------------",e.getMessage());
                return "";
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            LogUtil.e("-----------------",e.getMessage());
            return "";
        }
    }

    /**
     * 判断是不是汉字
     * @param text
     * @return
     */
    public static boolean isChinese(String text) {
        // The loop returns true for an empty string, because it never runs. Otherwise one
        // character outside the range is enough to return false, e.g. "中a" gives false.
        for (int i = 0; i < text.length(); i++) {
            int chr1 = text.charAt(i);
            if (chr1 >= 19968 && chr1 < 40869) {// 汉字范围 \u4e00 起，不含 \u9fa5
            } else {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns the first comma-separated entry of what PinyinUtils.converterToSpell gives for the
     * character, or "" if that call or the split throws.
     */
    public static String firstSpell(char ch)
    {
        try {
            String spell = PinyinUtils.converterToSpell(String.valueOf(ch));
            LogUtil.e("-------------------", spell);
            return spell.split(",")[0];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }
    /**
     * 向EditText控件插入图片，其实是用自定义图片替换关键字符串
     *
     * @param context
     * @param editText
     * @param originalText 原始字符串
     * @param replaceText  要替换成的字符串
     */
    public static void inertImage(Context context, EditText editText, String originalText, String replaceText) {
        // The EditText's underlying text still contains originalText; the image only covers it.
        // Reading getText() later therefore yields the key string, not the image.
        Bitmap bitmap = stringtoBitmap(context, replaceText);//将字符串转换成bitmap

        if (bitmap == null) {
            ToastUtils.showShort("暂未获取到图片资源,插入图片失败.");
            return;
        }
        SpannableString spannableString = new SpannableString(originalText);
        // 用ImageSpan设置图片替换指定的字符串
        Drawable drawable = new BitmapDrawable(editText.getContext().getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        ImageSpan imageSpan = new ImageSpan(drawable);
        //图片覆盖整个原始字符串，再插入到光标位置
        spannableString.setSpan(imageSpan, 0, originalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span is inserted at the cursor start, so any selected text stays in place and the
        // image goes in front of it.
        int position = editText.getSelectionStart();
        editText.getText().insert(position, spannableString);
    }
    /**
     * 将字符串绘制成Bitmap
     *
     * @param text
     * @return
     */
    public static Bitmap stringtoBitmap(Context context, String text) {
        // 文字画笔
        TextPaint textPaint = new TextPaint();
        // Text size 40 is in pixels and the color comes from colorPinkFC6, so every generated
        // bitmap has the same look regardless of the EditText's own font.
        textPaint.setTextSize(40);
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorPinkFC6));
        // 画布的宽度取文字宽度
        int width = (int) Math.ceil(textPaint.measureText(text));
        // 加载画布的高度
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height spans the font's top to bottom, and the baseline is placed at the ascent, so
        // the glyphs start at the bitmap's top edge. The text must be non-empty, because
        // Bitmap.createBitmap rejects a zero width.
        int height = (int) Math.ceil(Math.abs(fm.bottom) + Math.abs(fm.top));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 加载正文
        canvas.drawText(text, 0, 0 + Math.abs(fm.ascent), textPaint);

        return bitmap;
    }
    /**
     * 读取assets目录下文件的内容
     *
     * @return
     */
    public static String getJson(String fileName, Context context) {
        // Lines are joined without separators, so line breaks in the asset are lost. On an
        // IOException, whatever was read before the failure is returned, which may be "".
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    /**
     * Turns milliseconds into "mm:ss", dropping the leftover milliseconds. Minutes are not capped
     * at 59: for example 75500 gives "01:15" and 3725000 gives "62:05".
     */
    public static String durationToString(int duration) {
        duration = duration / 1000;
        int minute = duration / 60;
        int second = duration % 60;
        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append(0);
        }
        sb.append(minute);
        sb.append(':');
        if (second < 10) {
            sb.append(0);
        }
        sb.append(second);
        return sb.toString();
    }
    /**
     * 解析命令
     * @param cmd
     * @param values
     * @return
     */
    public static String[] getFFmpegCmd(String cmd, Object... values) {
        LogUtil.e("------------------",cmd);
        // Spaces become CMDKEY before formatting, so a value containing spaces, such as a file
        // path, stays one argument. For example, "-i %s -y %s" with "/a b.mp3" and "/o.wav" splits
        // into "-i", "/a b.mp3", "-y" and "/o.wav". Two spaces in a row produce an empty argument.
        cmd = cmd.replaceAll(" ",CMDKEY);
        cmd = String.format(cmd,values);
        LogUtil.e("------------------","cmd=="+cmd);
        return cmd.split(CMDKEY);
    }

    /**
     * 复制
     * @param info
     */
    public static void copyText(Context context, String info){
        // Null or empty text does nothing and shows no toast.
        if (TextUtils.isEmpty(info)) return;
        ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", info);
        cm.setPrimaryClip(clipData);
        ToastUtils.showShort("复制成功");
    }
    /**
     * The thresholds are strict, so exactly 1024 gives "1024b" and exactly 1048576 gives
     * "1024.0KB". 1536 gives "1.5KB", and 2621440 gives "2.5M".
     */
    public static String generatorFileSizeStrValue(long fileSize){
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (fileSize > 1024 * 1024){
            return decimalFormat.format(fileSize / (1024 * 1024f)) + "M";
        }else if (fileSize > 1024){
            return decimalFormat.format(fileSize / 1024f) + "KB";
        }else {
            return fileSize + "b";
        }
    }

    public static String toUtf8(String isoString) {
        String utf8String = null;
        try {
            utf8String = new String(isoString.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return isoString;
        }
        return utf8String;
    }
    /**
     * Saves a text result for the file at path. The name is the path's last segment, and the file
     * is not opened or checked.
     */
    public static void insert(Context context,String path, String text, String type) {
        RecordToTextEntity entity = new RecordToTextEntity();
        entity.setFilePath(path);
        File file = new File(path);
        entity.setName(file.getName());
        entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
        entity.setText(text);
        entity.setType(type);
        DatabaseManager.getInstance(context).getRecordToTextDao().insert(entity);
    }

    /**
     * 通知媒体库扫描文件
     */
    public static void updateGallery(Context mContext, String filename) {
        // The scan runs asynchronously, and the callback only logs the path and URI. A null MIME
        // array lets the scanner infer the type from the file extension.
        LogUtil.e("--------------------","scanFile");
        MediaScannerConnection.scanFile(mContext, new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("-----------------", "Scanned " + path + ":");
                        Log.i("-----------------", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Records a file an audio tool made: path is the file's path, type the tool's type
     * (AEConstants.DAOKEY).
     */
    public static void insert(Context mContext,String path, String type) {
        RecordEntity entity = new RecordEntity();
        entity.setName(new File(path).getName());
        entity.setPath(path);
        // The duration is the int from getLocalVideoDuration, treated as milliseconds and stored
        // as an "hh:mm:ss" string.
        entity.setDuration(millisecondsConvertToHMS(getLocalVideoDuration(path)));
        entity.setCreateTime(System.currentTimeMillis());
        entity.setType(type);
        DatabaseManager.getInstance(mContext).getRecordDao().insert(entity);
    }

    /**
     * Matching is case-sensitive, so ".MP3" and any unlisted extension fall back to ".wav".
     */
    public static String getFormat(String path) {
        if (path.endsWith(".mp3")){
            return ".mp3";
        }else if(path.endsWith(".aac")){
            return ".aac";
        }else if (path.endsWith(".wav")){
            return ".wav";
        }else if (path.endsWith(".m4a")){
            return ".m4a";
        } else {
            return ".wav";
        }
    }
    /**
     * Gives "hh:mm:ss" with seconds to three decimals. For example, 65250 gives "00:01:05.250" and
     * 12000 gives "00:00:12.000". When the whole seconds are zero, the fraction is dropped, so
     * 60500 gives "00:01:00".
     */
    public static String millisecondsConvertToHMSS(long milliseconds) {
        String s = "00:00:00";
        if (milliseconds == 0) {
            return s;
        }
        String hSign = "";//标识--时
        String mSign = "";//标识--分
        String sSign = "";//标识--秒

        long seconds = milliseconds/1000;
        long h = (seconds/3600);
        hSign = h<10?"0"+h+"":""+h;

        long m = (seconds%3600)/60;
        mSign = m<10?"0"+m+"":""+m;

        long ss = seconds%60;
        if (ss<10){
            if (ss == 0){
                sSign = "0" + ss;
            }else {
                BigDecimal count = new BigDecimal(milliseconds % 1000);
                // The leftover milliseconds divided by 1000, rounded half-up to three places and
                // added to the whole seconds, give a value such as 5.250. The "0" prefix then pads
                // it to "05.250".
                sSign = "0" + count.divide(new BigDecimal(1000), 3, RoundingMode.HALF_UP).add(new BigDecimal(ss)).toString();
            }
        }else {
            BigDecimal count = new BigDecimal(milliseconds % 1000);
            sSign = count.divide(new BigDecimal(1000), 3, RoundingMode.HALF_UP).add(new BigDecimal(ss)).toString();
        }
        return hSign + ":" + mSign + ":" + sSign;
    }

    /**
     * Seconds as "mm:ss" for the time ruler, e.g. 75 gives "01:15".
     */
    public static String formatTime(int seconds) {
        // Minutes are not capped, so 3600 gives "60:00". Locale.US keeps the digits ASCII whatever
        // the device language.
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getLocalVideoDuration(String videoPath) {
        return VTBStringBaseUtils.getLocalVideoDuration(videoPath);
    }

    /**
     * Leftover milliseconds are truncated, so 3725999 gives "01:02:05". Hours of 100 or more print
     * with three or more digits.
     */
    public static String millisecondsConvertToHMS(long milliseconds) {
        String s = "00:00:00";
        if (milliseconds == 0) {
            return s;
        }
        String hSign = "";//标识--时
        String mSign = "";//标识--分
        String sSign = "";//标识--秒

        long seconds = milliseconds/1000;
        long h = (seconds/3600);
        hSign = h<10?"0"+h+"":""+h;

        long m = (seconds%3600)/60;
        mSign = m<10?"0"+m+"":""+m;

        long ss = seconds%60;
        sSign = ss<10?"0"+ss+"":""+ss;

        return hSign + ":" + mSign + ":" + sSign;
    }

}
