/*
 * Lets a user type text, add pause and pronunciation markers, and pick a voice, speed, intonation
 * and optional background music, then preview or save synthesized speech. request turns the editor
 * text into an SSML document on an IO thread and passes it, with the current voice settings, to
 * the presenter's requestTts. The presenter answers through requestTtsSuccess with an audio file
 * path. When music is chosen, merge first mixes the two with FFmpeg; the result is then played
 * through startPlayer or recorded by insert. The fields mInformant, speechSpeed, intonation and
 * mMusic hold the user's current choices and are read only when a request starts; the click
 * handlers rely on the helpers that initView creates.
 */
package com.v.dub.ui.mime.create;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.google.gson.Gson;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordToAudioEntity;
import com.v.dub.R;
import com.v.dub.databinding.ActivityAudioCreateBinding;
import com.v.dub.entitys.InformantEntity;
import com.lib.audioedit.entitys.MusicDbEntity;
import com.v.dub.ui.mime.music.MusicActivity;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.v.dub.widget.dialog.MoreDialog;
import com.v.dub.widget.pop.PopupWindowManager;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.pop.PopupWindowBase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

/**
 * View side of AudioCreateContract: the presenter calls back into requestTtsSuccess and
 * hideLoading, while the activity owns the UI state, SSML building, FFmpeg mixing and database
 * insert.
 */
public class AudioCreateActivity extends BaseActivity<ActivityAudioCreateBinding, AudioCreateContract.Presenter> implements AudioCreateContract.View {

    //#[发音o@]
    //#{停顿数秒@}
    private PopupWindowManager pop;
    /**
     * Speaking rate sent with every TTS request; it starts at 1.0 and is replaced by the float
     * parsed from the speed popup, affecting only requests made afterwards.
     */
    private float speechSpeed = 1.0f;
    /**
     * Intonation sent with every TTS request; it starts at 0 and is replaced by the integer parsed
     * from the intonation popup opened through the more dialog.
     */
    private int intonation = 0;

    /**
     * Menu dialog opened by tv_05; the builder is kept so its item listener can be set again
     * before each show.
     */
    private MoreDialog dialog;
    private MoreDialog.Builder builder;
    /**
     * Single player reused for previews, mixed results and emotion demos; onDestroy stops it.
     */
    private MediaPlayerUtil playerUtil;

    /**
     * Current voice: its speaker value is what request passes to requestTts. It is filled from the
     * embedded defaults in initView, replaced by a voice picked in InformantActivity, and its
     * speaker is changed by the emotion popup.
     */
    private InformantEntity mInformant;
    /**
     * Chosen background music; null means no mixing, which is the branch requestTtsSuccess takes,
     * and the music popup's remove action sets it back to null.
     */
    private MusicDbEntity mMusic;

    /**
     * Created in initView and used only by merge, which calls executeSync on an IO thread.
     */
    private FFmpegHandler ffmpegHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout so the binding field used by every other method refers to this screen's
        // views.
        setDataBindingLayout(R.layout.activity_audio_create);
    }

    /**
     * Registered as a field initializer, since the Activity Result API needs launchers registered
     * before the activity is started. A result carries a MusicDbEntity under the extra "path"; a
     * cancelled result, missing data or a null entity leaves the previous music choice unchanged.
     */
    private ActivityResultLauncher launcherM = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                MusicDbEntity music = (MusicDbEntity) data.getSerializableExtra("path");
                if (music != null) {
                    // The music button's label shows the chosen entry's getChaper() text so the
                    // user can see which track will be mixed.
                    binding.tv04.setText(music.getChaper());
                    mMusic = music;
                }
            }
        }
    });

    /**
     * Receives the voice picked in InformantActivity under the extra "informant"; a cancelled or
     * empty result keeps the current voice.
     */
    private ActivityResultLauncher launcherI = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                InformantEntity entity = (InformantEntity) data.getSerializableExtra("informant");
                if (entity != null) {
                    mInformant = entity;
                    // The first emotion variant's speaker replaces the entity's own speaker, so a
                    // fresh voice starts on its first listed variant; this expects the list to
                    // have at least one entry.
                    mInformant.setSpeaker(mInformant.getSpeakerEmotionCacheVOList().get(0).getSpeaker());
                    binding.tvName.setText(mInformant.getName());
                    // An empty or null behavior text shows as an empty introduction instead of the
                    // text "null".
                    binding.tvIntroduce.setText(StringUtils.isEmpty(mInformant.getBehavior()) ? "" : mInformant.getBehavior());
                    Glide.with(mContext).load(mInformant.getHeaderImage()).into(binding.ivHead);
                }
            }
        }
    });

    @Override
    public void initView() {
        // Optional text handed in by the caller prefills the editor.
        String text = getIntent().getStringExtra("text");
        if (!StringUtils.isEmpty(text)) {
            binding.etText.setText(text);
            // The counter reads "length/max", where max is the numeric string resource shared with
            // the input filter and the check in request.
            binding.tvSize.setText(text.length() + "/" + getString(R.string.max_lenght));
        }
        // The max-length resource must hold an integer, or Integer.valueOf throws. The filter caps
        // both typing and pasting at that many raw characters, and marker text counts toward it.
        binding.etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(getString(R.string.max_lenght)))});

        // Passing null means no handler is supplied to FFmpegHandler; merge only uses its
        // synchronous call, whose outcome it reads from the listener.
        ffmpegHandler = new FFmpegHandler(null);

        builder = new MoreDialog.Builder(mContext);
        // The dialog is built once and reused; tv_05 replaces its click listener before each show.
        dialog = builder.create();
        playerUtil = new MediaPlayerUtil(null);
        pop = new PopupWindowManager(mContext);
        // The presenter has to exist before request calls presenter.requestTts.
        createPresenter(new AudioCreatePresenter(this));

        // Default voice parsed by Gson from embedded JSON into an InformantEntity, so the screen
        // has a usable speaker before the user picks one.
        mInformant = new Gson().fromJson("{\n" +
                "        \"acceptAgreement\":0,\n" +
                "        \"age\":29,\n" +
                "        \"apiProtocol\":\"null\",\n" +
                "        \"behavior\":\"\u6210\u719f\u6e29\u67d4\uff0c\u60a6\u8033\u52a8\u542c\",\n" +
                "        \"bgColor\":\"4\",\n" +
                "        \"domainIdSet\":[\n" +
                "            16,\n" +
                "            17,\n" +
                "            2,\n" +
                "            5,\n" +
                "            9,\n" +
                "            26\n" +
                "        ],\n" +
                "        \"emotion\":1,\n" +
                "        \"emotionSet\":[\n" +
                "            \"surprise\",\n" +
                "            \"kehuan\",\n" +
                "            \"qinggan\",\n" +
                "            \"cheerful\",\n" +
                "            \"angry\",\n" +
                "            \"fearful\",\n" +
                "            \"sentimental\",\n" +
                "            \"food\",\n" +
                "            \"wenqing\",\n" +
                "            \"disgruntled\",\n" +
                "            \"jilupian\",\n" +
                "            \"kongbu\",\n" +
                "            \"sad\",\n" +
                "            \"lyrical\",\n" +
                "            \"shudan\",\n" +
                "            \"novel\",\n" +
                "            \"amusement\",\n" +
                "            \"rouqing\"\n" +
                "        ],\n" +
                "        \"gender\":\"FEMALE\",\n" +
                "        \"headerImage\":\"https://mobvoi-speech-public.mobvoi.com/headerImage/56e93345f1354d41bd7538001992b8c9.png\",\n" +
                "        \"name\":\"\u9b54\u73b2\u73d1\",\n" +
                "        \"needProtocol\":0,\n" +
                "        \"price\":0.00003,\n" +
                "        \"price48k\":0.000048,\n" +
                "        \"quality\":48000,\n" +
                "        \"saleOffSet\":[\n" +
                "\n" +
                "        ],\n" +
                "        \"speaker\":\"molinglong_24k\",\n" +
                "        \"speakerEmotionCacheVOList\":[\n" +
                "            {\n" +
                "                \"demo\":\"\u8fd9\u4e2a\u5973\u4eba\u662f\u4e2a\u540d\u526f\u5176\u5b9e\u7684\u6d77\u540e\uff0c\u5728\u6df7\u6df7\u9762\u524d\uff0c\u5979\u7a7f\u7740\u6027\u611f\uff0c \u4e00\u88ad\u9ed1\u8272\u540a\u5e26\u88d9\u8ba9\u5979\u7684\u8eab\u6750\u4e00\u89c8\u65e0\u9057\uff0c\u4e3e\u624b\u6295\u8db3\u4e4b\u95f4\u8ba9\u6df7\u6df7\u6b32\u7f62\u4e0d\u80fd\u3002  \u5728\u5bcc\u4e8c\u4ee3\u9762\u524d\uff0c\u5979\u662f\u4e00\u6735\u6e05\u7eaf\u65e0\u6687\u7684\u767d\u83b2\u82b1\uff0c \u8f7b\u54ac\u4e0b\u5507\u7684\u6a21\u6837\uff0c\u8ba9\u5bcc\u4e8c\u4ee3\u4e3a\u4e4b\u6c89\u6ca6\u3002  \u5979\u53eb\u6d77\u59d0\uff0c\u5f53\u5979\u81ea\u5e26BGM\u8d70\u8fdb\u9152\u5427\u7684\u4e00\u77ac\u95f4\uff0c\u5c31\u6210\u529f\u5438\u5f15\u4e86\u6240\u6709\u4eba\u7684\u76ee\u5149\uff0c \u53ea\u8981\u548c\u5979\u5bf9\u89c6\u4e00\u79d2\uff0c\u6240\u6709\u7537\u4eba\u90fd\u7518\u613f\u6ca6\u4e3a\u5979\u7684\u88d9\u4e0b\u4e4b\u81e3\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/664aacb8-917f-43da-b132-2d8a7f25fe40.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1\",\n" +
                "                \"speaker\":\"molinglong_meet_24k\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":18003\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u627e\u4e00\u4e9b\u5e05\u6c14\u7684\u725b\u8089\uff0c\u628a\u5b83\u4eec\u6454\u6210\u4e01\uff0c\u6492\u4e00\u70b9\u70b9\u76d0\uff0c\u9ed1\u80e1\u6912\u7c89\u3001\u6599\u9152\u3001\u751f\u62bd\u3001\u6dc0\u7c89\u3001\u52a0\u70b9\u6cb9\uff0c\u8ba9\u5b83\u4eec\u81ea\u5df1\u5728\u90a3\u8fb9\u6405\u5408\u6405\u5408\uff0c\u7b49\u5f85\u5165\u5473\u7684\u65f6\u5019\uff0c\u6211\u4eec\u53ef\u4ee5\u6765\u5904\u7406\u87f9\u5473\u83c7\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/e08908a7-75af-4025-a765-00a5d249e16f.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u7f8e\u98df\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@food\",\n" +
                "                \"speakerId\":21798\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u6211\u7684\u6545\u4e8b\u8fc7\u7a0b\u5f88\u7f8e\uff0c\u800c\u7ed3\u5c40\u5374\u6ee1\u662f\u60b2\u4f24\u3002\u6211\u7528\u5b89\u9759\u4ee3\u66ff\u7740\u90a3\u4e9b\u4e0d\u53ef\u8a00\u55bb\u7684\u6de1\u6de1\u5fe7\u4f24\u3002\u5982\u679c\u4f60\u653e\u4e0d\u4e0b\u90a3\u4e2a\u9519\u7684\u4eba\uff0c\u90a3\u4f60\u6c38\u8fdc\u4e5f\u627e\u4e0d\u5230\u5bf9\u7684\u4eba\u3002\u6211\u4eec\u6f2b\u957f\u7684\u5c81\u6708\u4e2d\u6709\u592a\u591a\u7684\u8fc7\u5ba2\uff0c\u6709\u592a\u591a\u7684\u65e0\u5948\u4e86\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/b7ba2e2c-fee9-49eb-b54e-a1e78d077afb.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u60b2\u4f24\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@sad\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20820\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u8001\u7239\u5927\u4f2f\u8fde\u5fd9\u7ed9\u4ed6\u95ee\u597d\uff0c\u6211\u4e5f\u88ab\u8001\u7239\u53eb\u7740\u606d\u606d\u656c\u656c\u7684\u5bf9\u7740\u4ed6\u97a0\u4e86\u4e00\u8eac\u3002\u4e8e\u662f\u8001\u7239\u5927\u4f2f\u8fde\u5fd9\u8d77\u8eab\uff0c\u7ed9\u8001\u7237\u5b50\u78d5\u4e86\u4e00\u4e2a\u5934\uff0c\u606d\u656c\u7684\u558a\u4e86\u58f0\uff1a\u201c\u7237\u7237\u3002\u201d\u53ea\u89c1\u8fd9\u8001\u7237\u5b50\u76ef\u7740\u8fd9\u5757\u77f3\u5934\u770b\u4e86\u8db3\u6709\u5341\u51e0\u79d2\uff0c\u6700\u540e\u7adf\u6447\u7740\u8111\u888b\u53f9\u4e86\u53e3\u6c14\u3002\u4e8e\u662f\u560e\u5df4\u560e\u5df4\u5634\uff0c\u8bf4\u9053\uff1a\u201c\u8fd9\u597d\u662f\u597d\uff0c\u4e0d\u8fc7\u54b1\u54e5\u4eec\u624b\u5934\u73b0\u5728\u4e0d\u7b97\u5bcc\u88d5\u3002\u201d\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/e42fa529-ab56-40ab-8e5c-68afa31d086a.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u5c0f\u8bf4\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@novel\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20818\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\\\"\u6211\u559c\u6b22\u542c\u60ca\u9669\u7684\u6545\u4e8b\uff0c\u4f46\u6709\u65f6\u8d8a\u542c\u8d8a\u5bb3\u6015\u3002 \\r\\n\u591c\u95f4\u4e00\u4e2a\u4eba\u8d70\u8def\uff0c\u8fd8\u771f\u6709\u70b9\u513f\u5bb3\u6015\u3002 \\r\\n\u6211\u4ece\u5c0f\u5c31\u5bb3\u6015\u8001\u9f20\uff0c\u6240\u4ee5\u6bcf\u4e00\u6b21\u770b\u89c1\u8001\u9f20\u7b2c\u4e00\u53cd\u5e94\u90fd\u662f\u62d4\u817f\u513f\u5c31\u8dd1\uff01\\\"\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/dbd7334d-2dda-42fd-8863-483e62da9150.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u5bb3\u6015\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@fearful\",\n" +
                "                \"speakerId\":13984\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u521a\u7acb\u7684\u529f\u52b3\u5c31\u88ab\u4ed6\u7ed9\u5360\u5c3d\u98ce\u5934\uff0c\u6c14\u6b7b\u6211\u4e86\uff01 \u6700\u53ef\u6c14\u7684\u5c31\u662f\u4ed6\u4e0d\u4ec5\u620f\u800d\u4e86\u6211\uff0c\u8fd8\u6536\u7559\u4e86\u90a3\u4e2a\u5973\u4eba\u3002 \u6211\u4e0d\u80fd\u5141\u8bb8\u4ed6\u8fd9\u79cd\u5e26\u6709\u4e16\u4fd7\u504f\u89c1\u7684\u6316\u82e6\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/1ec2c86e-8ac6-4f1c-8c05-49fdc55f9772.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u751f\u6c14\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@angry\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":21804\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u7b2c\u4e8c\u6b21\u770b\u5b8c\u300a\u5927\u9c7c\u6d77\u68e0\u300b\uff0c\u6211\u51b3\u5b9a\u51fa\u53d1\u53bb\u627e\u693f\u7684\u5bb6\u2014\u2014\u795e\u4e4b\u56f4\u697c\u3002\\r\\n\u5750\u6807\u798f\u5efa\uff0c\u8fd9\u7247\u4f20\u627f\u5341\u4e16\u5df2\u5b58\u5728\u5343\u5e74\u7684\u571f\u697c\u4fbf\u662f\u5929\u795e\u7684\u4e16\u754c\u3002\u8fd9\u91cc\u5c31\u662f\u4e0e\u4eba\u95f4\u7684\u4ea4\u754c\u2014\u2014\u795e\u4e4b\u56f4\u697c\u3002\u627f\u542f\u697c\u4e4b\u4e0a\u693f\u5b8c\u6210\u4e86\u81ea\u5df1\u7684\u6210\u4eba\u793c\u3002\u5343\u95e8\u4e07\u6237\u77b3\u77b3\u65e5\uff0c\u5929\u7a7a\u98de\u6765\u81ea\u7531\u7684\u5927\u9c7c\u3002\u548c\u8d35\u697c\u4e0e\u5982\u5347\u697c\u4e2d\u90fd\u80fd\u770b\u5230\u6e6b\u8ffd\u968f\u7684\u8eab\u5f71\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/7d43c68e-db52-4342-8db9-c60e226259e5.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u67d4\u60c5\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@rouqing\",\n" +
                "                \"speakerId\":22031\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u7537\u4eba\u6012\u4e0d\u53ef\u904f\uff0c\u4ed6\u5c31\u7b97\u6b7b\u4e5f\u8981\u62c9\u4e0a\u8fd9\u4e2a\u623f\u95f4\u57ab\u80cc\uff0c\u8fd9\u662f\u4e00\u4e2a\u7528\u4e00\u751f\u53bb\u9003\u907f\u8d23\u4efb\u7684\u7537\u4eba\u3002\u5973\u513f\u6b7b\u53bb\uff0c\u4ed6\u9003\u907f\u73b0\u5b9e\uff0c\u524d\u59bb\u60b2\u4f24\uff0c\u4ed6\u5b64\u8eab\u79bb\u53bb\uff0c\u7236\u4eb2\u5728\u517b\u8001\u9662\u7ec8\u8001\u4ed6\u4e5f\u6ca1\u6709\u63a2\u671b\u3002\u4ed6\u7528\u9152\u70b9\u71c3\u4e86\u623f\u95f4\uff0c\u51b3\u5b9a\u548c\u4ed6\u540c\u5f52\u4e8e\u5c3d\uff0c\u5728\u697c\u4e0b\u9152\u5e97\u4eba\u5458\u5168\u90e8\u88ab\u706b\u8b66\u8d76\u4e86\u51fa\u6765\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/b878b378-1668-41f7-95c5-55eb9055c870.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u6050\u6016\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@kongbu\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20826\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u6545\u4e8b\u4e00\u5f00\u59cb\uff0c\u4fbf\u662f\u4e00\u8f86\u706b\u8f66\u75be\u9a70\u800c\u8fc7\uff0c\u800c\u6211\u4eec\u7684\u7537\u4e3b\u5c0f\u7279\u5c31\u5728\u8fd9\u5217\u706b\u8f66\u4e0a\u3002\u5c0f\u7279\u9192\u6765\u4e00\u8138\u8ff7\u832b\uff0c\u4ed6\u5bf9\u5468\u56f4\u7684\u4e00\u5207\u611f\u5230\u964c\u751f\uff0c\u6839\u672c\u4e0d\u77e5\u9053\u81ea\u5df1\u4e3a\u4ec0\u4e48\u4f1a\u5728\u706b\u8f66\u4e0a\u3002\u521a\u9192\u6765\u4e0d\u8bf4\uff0c\u5bf9\u9762\u8fd8\u6709\u4e2a\u4e0d\u8ba4\u8bc6\u7684\u7f8e\u5973\uff0c\u5728\u8ddf\u81ea\u5df1\u6ca1\u5b8c\u6ca1\u4e86\u7684\u8bf4\u4e9b\u4ec0\u4e48\u3002\u53ef\u6b64\u65f6\u7684\u5c0f\u7279\u6b63\u5728\u8ff7\u832b\u4e4b\u4e2d\uff0c\u6839\u672c\u6ca1\u628a\u5979\u8bf4\u7684\u8bdd\u653e\u5728\u5fc3\u4e0a\u3002\u521a\u8def\u8fc7\u7684\u4e58\u5ba2\u4e00\u4e2a\u4e0d\u5c0f\u5fc3\uff0c\u628a\u6eda\u70eb\u7684\u5496\u5561\u6d12\u5230\u4e86\u4ed6\u7684\u978b\u4e0a\u3002\u8fc7\u4e86\u4e00\u4f1a\u4e58\u52a1\u5458\u8fc7\u6765\u68c0\u7968\uff0c\u5c0f\u7279\u6839\u672c\u4e0d\u77e5\u9053\u81ea\u5df1\u7684\u7968\u5728\u4ec0\u4e48\u5730\u65b9\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/f881321a-248c-4824-b018-269c8e6d1754.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u79d1\u5e7b\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@kehuan\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20821\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u300a\u6b21\u7b2c\u82b1\u5f00\u300b\u8fd9\u672c\u4e66\u4e2d\u6709\u8fd9\u6837\u4e00\u6bb5\u8bdd\uff0c\u5f53\u4f60\u653e\u4e0b\u6210\u89c1\u548c\u4f2a\u88c5\uff0c\u4e0d\u5728\u7126\u8651\u548c\u9700\u6c42\uff0c\u4f60\u7684\u5185\u5fc3\u624d\u7b97\u771f\u6b63\u7684\u655e\u5f00\u3002\u5176\u5b9e\u4eba\u751f\u662f\u4e00\u573a\u975e\u5e38\u4e0d\u5bb9\u6613\u7684\u4fee\u884c\uff0c\u6211\u4eec\u603b\u662f\u628a\u81ea\u5df1\u56f0\u5728\u6267\u5ff5\u548c\u8fc7\u53bb\u7684\u4f24\u5bb3\u4e2d\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/cf2e8eec-0b53-41b4-b21f-8af850dcdc1e.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u4e66\u5355\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@shudan\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20823\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u7b2c\u4e00\u6b21\u9ad8\u8003\uff0c\u6211\u5728\u4f17\u4eba\u90fd\u770b\u597d\u7684\u60c5\u51b5\u4e0b\u8003\u7838\u4e86\u3002 \u60c5\u7eea\u4e5f\u8dcc\u5230\u4e86\u8c37\u5e95\u3002 \u8001\u5e08\u95ee\u6211\u662f\u5426\u590d\u8bfb\uff0c \u5f53\u65f6\u6211\u89c9\u5f97\u5f88\u4e22\u8138\uff0c\u6c89\u9ed8\u4e86\u5f88\u4e45\u3002 \u8001\u5e08\u53ea\u8bf4\u4e86\u4e00\u53e5\u8bdd\u3002 \u201c\u4e0d\u7ba1\u505a\u4ec0\u4e48\u51b3\u5b9a\uff0c\u90fd\u4e0d\u8981\u628a\u81ea\u5df1\u5f53\u6210\u4e00\u4e2a\u5931\u8d25\u8005\u3002\u201d\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/b7682759-a716-4984-a274-c7c87e2c27c2.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u6e29\u60c5\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@wenqing\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20837\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u6700\u597d\u7684\u966a\u4f34\u4e0d\u662f\u53e3\u5934\u4e0a\u7684\u627f\u8bfa\uff0c\u800c\u662f\u4e00\u76f4\u7684\u4e0d\u79bb\u5de6\u53f3\u3002\u8fd9\u4e16\u4e0a\u6ca1\u6709\u7eaf\u7cb9\u7684\u50bb\u74dc\uff0c\u613f\u610f\u4e3a\u4f60\u88c5\u50bb\u7684\u90fd\u662f\u771f\u5fc3\u3002\u4e16\u4e0a\u4e5f\u6ca1\u6709\u771f\u6b63\u7684\u7b28\u4eba\uff0c\u80fd\u591f\u4e3a\u4f60\u9690\u5fcd\u7684\u90fd\u662f\u771f\u60c5\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/64403504-c139-4438-bdd7-3dc6898aed50.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u60c5\u611f\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@qinggan\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20812\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u51e0\u53ea\u5c0f\u9e1f\u5728\u679d\u5934\u53fd\u53fd\u55b3\u55b3\u7684\u53eb\u7740\uff0c\u8bc9\u8bf4\u7740\u90a3\u5e74\u6625\u7684\u5f80\u4e8b\u3002\u5f80\u4e8b\u5982\u70df\u968f\u65f6\u95f4\u65e9\u5df2\u9003\u8d70\uff0c\u53ea\u5c06\u90a3\u4efd\u5b64\u72ec\u7559\u5728\u4eba\u95f4\u3002\u5e86\u5e78\u7684\u662f\uff0c\u7ecf\u8fc7\u4e00\u756a\u8f9b\u82e6\u7684\u6323\u624e\uff0c\u7ec8\u7a76\u8fd8\u662f\u8d70\u4e86\u51fa\u6765\u3002\u767e\u82b1\u5f00\u7f62\u6625\u5c06\u66ae\uff0c\u4e3a\u6709\u4e00\u7f15\u6e05\u9999\u6765\u3002\u597d\u5728\u8001\u5929\u4e5f\u540c\u60c5\u6211\u8fd9\u4efd\u60dc\u82b1\u4e4b\u5fc3\uff0c\u5728\u8fd9\u4e48\u7f8e\u597d\u7684\u591c\u665a\u5c06\u4e00\u7f15\u6e05\u9999\u5bc4\u9001\u4e8e\u6211\u3002\u800c\u7a97\u5916\u7684\u6708\u5149\u7a7f\u900f\u67f3\u7d6e\u7684\u98de\u626c\uff0c\u8dcc\u843d\u5728\u73bb\u7483\u7684\u4e00\u89d2\uff0c\u6298\u53e0\u51fa\u94f6\u8272\u7684\u8936\u76b1\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/885d3bc2-b2d1-4d55-90b0-55f1c7ed777a.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u6292\u60c5\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@lyrical\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20839\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u6606\u660e\u7684\u590f\u5929\uff0c\u6240\u6709\u4eba\u90fd\u5728\u671f\u5f85\u96e8\u7684\u964d\u4e34\u3002 \u96e8\u5728\u6606\u660e\uff0c\u9884\u793a\u7740\u76db\u590f\u7684\u7f8e\u98df\u72c2\u6b22\u5373\u5c06\u5230\u6765\u3002 \u8ddf\u7740\u96e8\u7684\u811a\u6b65\uff0c\u91ce\u751f\u83cc\u6f2b\u5c71\u904d\u91ce\u5730\u751f\u957f\u3002 \u4e91\u5357\u51fa\u4ea7\u8fd1\u516b\u767e\u79cd\u98df\u7528\u91ce\u751f\u83cc\uff0c\u6606\u660e\u4e00\u5730\u5c31\u51fa\u4ea7\u56db\u5341\u4f59\u79cd\u3002 \u5927\u5c0f\u9910\u9986\u7684\u53a8\u5e08\u4eec\u96c6\u4f53\u4e0e\u65f6\u95f4\u8d5b\u8dd1\uff0c\u76ee\u7684\u53ea\u6709\u4e00\u4e2a\uff0c\u5343\u4e07\u4e0d\u80fd\u6d6a\u8d39\u8fd9\u4e00\u9053\u9053\u6765\u81ea\u5c71\u6797\u7684\u4f73\u80b4\u3002\u8463\u7ea2\u661f\uff0c\u91ce\u83cc\u9910\u5385\u7684\u884c\u653f\u603b\u53a8\uff0c\u4e8c\u5341\u5e74\u662f\u4ed6\u548c\u91ce\u751f\u83cc\u4ea4\u670b\u53cb\u7684\u5e74\u9650\u3002 \u4e00\u4e2a\u505a\u91ce\u751f\u83cc\u505a\u4e86\u4e8c\u5341\u5e74\u7684\u53a8\u5e08\uff0c\u81ea\u7136\u6709\u81ea\u5df1\u7684\u62ff\u624b\u7edd\u6d3b\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/87ed0033-1e1d-4788-9c7a-8fecc8c9c9d2.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u7eaa\u5b9e\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@jilupian\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20814\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u5929\u5450\uff01\u8fd9\u4e48\u597d\u4e00\u90e8\u5c0f\u8bf4\uff0c\u7adf\u7136\u51fa\u81ea\u4e00\u4e2a\u6028\u5c81\u7684\u5c0f\u4f5c\u8005\u4e4b\u624b\u3002 \u6211\u8f9c\u8d1f\u4e86\u8001\u5e08\u7684\u597d\u610f\uff0c\u7adf\u7136\u9876\u649e\u4e86\u5979\u3002 \u4ec0\u4e48\uff1f\u8fd9\u4e2a\u72e0\u5fc3\u7684\u5988\u5988\u7adf\u7136\u9057\u5f03\u81ea\u5df1\u4eb2\u751f\u7684\u5b69\u5b50\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/51337874-4294-4f53-8d4d-49ee5e8abdff.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u60ca\u8bb6\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@surprise\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20819\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u5f92\u5f1f\u80fd\u8010\u5927\uff0c\u662f\u6211\u8fd9\u4e2a\u5f53\u5e08\u5085\u7684\u503c\u5f97\u9ad8\u5174\u7684\u4e8b\u554a\u3002 \u6211\u662f\u8089\u98df\u52a8\u7269\uff0c\u6700\u559c\u6b22\u5403\u7f8e\u98df\u5566\uff01 \u773c\u524d\u4e00\u4eae\u7684\u611f\u89c9\u53ef\u771f\u597d\uff0c\u6211\u9887\u4e3a\u9ad8\u5174\u3002 \u60f3\u5230\u8fd9\u4e00\u70b9\uff0c\u6211\u5c31\u5f88\u723d\u5f88\u9ad8\u5174\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/8fd8e551-99e9-4d4f-8369-0b9ec5d5cf80.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u6b22\u5feb\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@cheerful\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":21803\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u5979\u662f\u6768\u5e42\u624b\u4e0b\u6700\u5f3a\u5927\u5c06\uff0c\u51ed\u4e00\u5df1\u4e4b\u529b\u5c06\u56fd\u5bb6\u7ea7\u56db\u9879\u5927\u5956\u4e00\u7f51\u6253\u5c3d\uff0c\u7a33\u5750\u4e2d\u56fd\u7b2c\u4e03\u4f4d\u91d1\u9e70\u5973\u795e\uff0c\u5979\u5c31\u662f\u8fea\u4e3d\u70ed\u5df4\u3002\u4f46\u5982\u4eca\u5979\u65e9\u5df2\u4e0d\u590d\u5f53\u5e74\u52c7\uff0c\u5979\u88ab\u300a\u5149\u660e\u65e5\u62a5\u300b\u70b9\u540d\u6279\u8bc4\uff0c\u906d\u9047\u5973\u4e8c\u8d75\u9732\u601d\u8273\u538b\uff0c\u7591\u4f3c\u4ece\u795e\u575b\u4e00\u5ea6\u56de\u5230\u89e3\u653e\u524d\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/f28931f5-d1a9-4f37-81a7-5941c5d5f5f7.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u5a31\u4e50\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@amusement\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":21805\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u559c\u6b22\u4f60\u8fd9\u4ef6\u4e8b\uff0c\u5c31\u7b97\u662f\u6342\u4f4f\u5634\u5df4\uff0c\u4e5f\u4f1a\u4ece\u773c\u775b\u91cc\u6d41\u51fa\u6765\u3002\u8fd9\u4e2a\u4e16\u754c\u4ece\u6765\u6ca1\u6709\u611f\u540c\u8eab\u53d7\uff0c\u4f60\u53ef\u4ee5\u6d88\u6c89\uff0c\u4e5f\u53ef\u4ee5\u62b1\u6028\uff0c\u751a\u81f3\u53ef\u4ee5\u5d29\u6e83\uff0c\u4f46\u4f60\u4e00\u5b9a\u8981\u61c2\u5f97\u81ea\u6108\u3002\u5f53\u4f60\u5185\u5fc3\u8db3\u591f\u575a\u5b9a\u7684\u65f6\u5019\uff0c\u6ca1\u6709\u4eba\u80fd\u5f71\u54cd\u4f60\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/1a61b109-79a1-47dd-8782-831161429704.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u4f24\u611f\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@sentimental\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20838\n" +
                "            },\n" +
                "            {\n" +
                "                \"demo\":\"\u5c0f\u72d0\u72f8\u81ea\u4ee5\u4e3a\u9ad8\u4eba\u4e00\u7b49\uff0c\u5904\u5904\u8868\u73b0\u51fa\u4e0d\u53ef\u4e00\u4e16\u7684\u6a21\u6837\uff0c \u5f92\u7136\u60f9\u4eba\u53cd\u611f\u800c\u5df2\u3002 \u8fd9\u79cd\u4eba\u8868\u9762\u4e0a\u51a0\u5195\u5802\u7687\u4e00\u6d3e\u6b63\u4eba\u541b\u5b50\uff0c\u5b9e\u9645\u4e0a\u5374\u662f\u7537\u76d7\u5973\u5a3c\uff0c\u4ee4\u4eba\u553e\u5f03\u3002 \u6211\u65e0\u6cd5\u5fcd\u53d7\u4ed6\u8fd9\u79cd\u7c97\u679d\u5927\u53f6\u7684\u4f5c\u98ce\u3002\",\n" +
                "                \"demoUrl\":\"https://mobvoi-speech-public.mobvoi.com/mobvoi-tts/speaker_audios/8715e916-4952-4cdd-b7fb-55e9e88a4c62.wav\",\n" +
                "                \"name\":\"\u9b54\u73b2\u73d1|\u538c\u6076\",\n" +
                "                \"speaker\":\"molinglong_meet_24k@disgruntled\",\n" +
                "                \"speaker24k\":\"\",\n" +
                "                \"speakerId\":20816\n" +
                "            }\n" +
                "        ],\n" +
                "        \"speakerId\":4345,\n" +
                "        \"specificLanguageSet\":[\n" +
                "            \"\u666e\u901a\u8bdd\"\n" +
                "        ],\n" +
                "        \"tags\":\"\u70ed\u95e8\"\n" +
                "    }", InformantEntity.class);
        // Same setup as the launcherI result: the speaker becomes the first emotion variant's
        // value and the name, introduction and avatar are shown. The block is skipped if Gson
        // returns null.
        if (mInformant != null) {
            mInformant.setSpeaker(mInformant.getSpeakerEmotionCacheVOList().get(0).getSpeaker());
            binding.tvName.setText(mInformant.getName());
            binding.tvIntroduce.setText(StringUtils.isEmpty(mInformant.getBehavior()) ? "" : mInformant.getBehavior());
            Glide.with(mContext).load(mInformant.getHeaderImage()).into(binding.ivHead);
        }
    }

    @Override
    public void bindEvent() {
        // All clickable views declared in the layout are routed to onClickCallback by view id.
        binding.setOnClickListener(this::onClickCallback);
        // Only afterTextChanged does any work; the other two callbacks are required by the
        // TextWatcher interface.
        binding.etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including clearing and marker insertion, so the counter
                // always shows the raw character count that request checks again.
                binding.tvSize.setText(s.length() + "/" + getString(R.string.max_lenght));
            }
        });
    }

    @Override
    public void onClickCallback(View v) {
        // Dispatches by view id; iv_back closes the screen and con_anchor opens the voice picker,
        // whose result arrives through launcherI.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.con_anchor:
                Intent intent = new Intent(mContext, InformantActivity.class);
                launcherI.launch(intent);
                break;
            case R.id.ll_play:
                // The play button toggles: while audio plays it pauses and resets the label,
                // otherwise it starts a new synthesis for preview.
                if (playerUtil.isPlaying()) {
                    playerUtil.pauseMusic();
                    binding.tvPlay.setText("试听");
                } else {
                    // Whitespace-only text is rejected before any permission prompt, so an empty
                    // request never reaches the presenter.
                    if (StringUtils.isEmpty(binding.etText.getText().toString().trim())) {
                        ToastUtils.showShort("请先输入需要转换的文字");
                        return;
                    }
                    // Storage read and write are requested together; only when every permission is
                    // granted does the confirm dialog appear, and a denial ends the flow silently.
                    XXPermissionManager.requestPermissions(mContext, true, new XXPermissionManager.PermissionListener() {
                                @Override
                                public void requestResult(boolean isAllPermissionOk) {
                                    if (isAllPermissionOk) {
                                        DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定开始试听", new ConfirmDialog.OnDialogClickListener() {
                                            @Override
                                            public void confirm() {
                                                // Synthesis starts only from eventFinish, so
                                                // request(false) runs after VTBEventMgr reports
                                                // back; false makes the result play instead of being
                                                // stored.
                                                VTBEventMgr.getInstance().statEventCommon(AudioCreateActivity.this, new VTBEventMgr.EventCallback() {
                                                    @Override
                                                    public void eventFinish() {
                                                        request(false);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                                    }
                                }
                            },
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                break;
            // Save follows the same checks as preview but passes true, which sends the final file
            // to insert instead of the player.
            case R.id.tv_save:
                if (StringUtils.isEmpty(binding.etText.getText().toString().trim())) {
                    ToastUtils.showShort("请先输入需要转换的文字");
                    return;
                }
                XXPermissionManager.requestPermissions(mContext, true, new XXPermissionManager.PermissionListener() {
                            @Override
                            public void requestResult(boolean isAllPermissionOk) {
                                if (isAllPermissionOk) {
                                    DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定开始保存", new ConfirmDialog.OnDialogClickListener() {
                                        @Override
                                        public void confirm() {
                                            VTBEventMgr.getInstance().statEventCommon(AudioCreateActivity.this, new VTBEventMgr.EventCallback() {
                                                @Override
                                                public void eventFinish() {
                                                    request(true);
                                                }
                                            });
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.tv_clear:
                // Clearing asks for confirmation; setText("") then fires the text watcher, which
                // resets the counter to 0.
                DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定清空输入框", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        binding.etText.setText("");
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.tv_01:
                // The popup's choice arrives as an object whose string form is parsed as a float;
                // only later requests use the new speed.
                pop.setSpeechSpeed(v, new PopupWindowBase.OnClickListener() {
                    @Override
                    public void onClick(Object object) {
                        speechSpeed = Float.valueOf(object.toString());
                        LogUtil.e("----------------------", speechSpeed + "");
                    }
                });
                break;
            case R.id.tv_02:
                // getSelectionStart returns -1 when the editor has no cursor, so a pause needs a
                // cursor position in the text to insert at.
                int location = binding.etText.getSelectionStart();
                if (location < 0) {
                    ToastUtils.showShort("请将光标移到需要停顿的位置");
                    return;
                }
                pop.setStop(v, new PopupWindowBase.OnClickListener() {
                    @Override
                    public void onClick(Object object) {
                        // Inserts the pause marker, built from the selected seconds, together with
                        // a readable label; request later turns the marker into a break tag.
                        VTBStringUtils.inertImage(mContext, binding.etText, "#{停顿" + object.toString() + "@}", "(停顿" + object.toString() + "s)");
                    }
                });
                break;
            case R.id.tv_03:
                // The pronunciation marker applies to the character just before the cursor, so the
                // cursor must sit after at least one character; for example, a cursor at position
                // 2 in a two-character text selects the second character.
                int location2 = binding.etText.getSelectionStart();
                if (location2 < 1) {
                    ToastUtils.showShort("请将光标移到需要调整发音的文字后面");
                    return;
                }
                String character = String.valueOf(binding.etText.getText().toString().charAt(location2 - 1));
                // A whitespace character before the cursor cannot take a pronunciation, and
                // request would also drop a marker placed after one.
                if (StringUtils.isEmpty(character) || StringUtils.isEmpty(character.trim())) {
                    ToastUtils.showShort("空格不能调整音调");
                    return;
                }
                // Characters rejected by VTBStringUtils.isChinese are refused before the tone
                // popup opens.
                if (!VTBStringUtils.isChinese(character)) {
                    ToastUtils.showShort("非汉字不能调整音调");
                    return;
                }
                // The tone popup gets the character so it can offer choices for it; the chosen
                // value is embedded in the marker.
                pop.setTone(v, character, new PopupWindowBase.OnClickListener() {
                    @Override
                    public void onClick(Object object) {
                        // The marker goes right after its character; request relies on that order
                        // to wrap the preceding character in a phoneme tag.
                        VTBStringUtils.inertImage(mContext, binding.etText, "#[发音" + object.toString() + "@]", character + "(" + object.toString() + ")");
                    }
                });
                break;
            case R.id.tv_04:
                // The music popup reports either "add", which opens MusicActivity through
                // launcherM, or "remove", which clears mMusic so later results skip mixing and
                // resets the label.
                pop.setMusic(v, new PopupWindowBase.OnClickListener() {
                    @Override
                    public void onClick(Object object) {
                        if ("add".equals(object.toString())) {
                            Intent intent = new Intent(mContext, MusicActivity.class);
                            launcherM.launch(intent);
                        } else if ("remove".equals(object.toString())) {
                            mMusic = null;
                            binding.tv04.setText("音乐");
                        }
                    }
                });
                break;
            case R.id.tv_05:
                // The listener is set again on each tap so the callbacks use the current view and
                // voice; the item's string form is parsed as an integer that selects the action.
                builder.setOnClick(new BaseAdapterOnClick() {
                    @Override
                    public void baseOnClick(View itemView, int position, Object item) {
                        switch (Integer.valueOf(item.toString())) {
                            case 1://音色
                                // The emotion popup opens only when the current voice has
                                // variants. Its first callback sets the chosen speaker for later
                                // requests, and its second plays the passed value through
                                // startPlayer.
                                if (mInformant.getSpeakerEmotionCacheVOList() != null && mInformant.getSpeakerEmotionCacheVOList().size() > 0) {
                                    pop.setSpeakerEmotion(v, mInformant, new PopupWindowBase.OnClickListener() {
                                        @Override
                                        public void onClick(Object object) {
                                            mInformant.setSpeaker(object.toString());
                                        }
                                    }, new PopupWindowBase.OnClickListener() {
                                        @Override
                                        public void onClick(Object object) {
                                            startPlayer(object.toString());
                                        }
                                    });
                                } else {
                                    ToastUtils.showShort("当前主播没有情绪可以选择");
                                }
                                break;
                            case 2://文本审核
                                // The raw editor text, markers included, is handed to
                                // CheckActivity under the "text" key.
                                Bundle bundle = new Bundle();
                                bundle.putString("text", binding.etText.getText().toString());
                                skipAct(CheckActivity.class, bundle);
                                break;
                            case 3://语调
                                pop.setIntonation(v, new PopupWindowBase.OnClickListener() {
                                    @Override
                                    public void onClick(Object object) {
                                        // Stored as an integer and sent with the next request
                                        // only.
                                        intonation = Integer.valueOf(object.toString());
                                    }
                                });
                                break;
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Called by the presenter to dismiss the loading dialog this activity showed.
        hideLoadingDialog();
    }

    /**
     * Converts the trimmed editor text into SSML off the main thread, then hands it to the
     * presenter on the main thread; isSave is carried through to requestTtsSuccess. Any exception
     * while building yields an empty string, which shows a parse-failure message instead of
     * calling the presenter.
     */
    private void request(boolean isSave) {


        String text = binding.etText.getText().toString().trim();
        // Checked again here because the text is trimmed and the limit is read from the same
        // resource as the input filter; markers still count toward it.
        if (text.length() > Integer.valueOf(getString(R.string.max_lenght))) {
            ToastUtils.showShort("最多转换" + getString(R.string.max_lenght) + "个字符");
            return;
        }
        // The loading dialog stays up until the subscriber or error handler hides it.
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // All output is built inside this speak root. Editor characters are
                            // appended between the generated tags, '&', '<' and '>' escaped.
                            StringBuffer sbRet = new StringBuffer("<speak version=\"1.0\" xml:lang=\"zh-CN\" xmlns=\"http://www.w3.org/2001/10/synthesis\">");
                            // Set after each character or marker that produced output. It stays
                            // false when the text holds only skipped or malformed markers, so no
                            // request is made for an SSML root with nothing inside.
                            boolean isContent = false;
                            Loop:
                            for (int i = 0; i < text.length(); i++) {
                                String item = String.valueOf(text.charAt(i));
                                // A '#' is treated as a possible marker start only when another
                                // character follows; a trailing '#' falls to the plain-character
                                // branch and is written out escaped.
                                if (item.equals("#") && i < text.length() - 1) {
                                    // Marker matching works on the remaining text, so each index
                                    // found below is relative to the '#'.
                                    String rest = text.substring(i);
                                    if (rest.startsWith("#{" + "停顿")) {
                                        int end = rest.indexOf("@}");
                                        // The pause marker must close within ten characters of its
                                        // '#'; otherwise only the '#' is dropped and the following
                                        // characters are written out as plain text. For
                                        // "#{停顿1.5@}", "@}" is at index 7, so it is accepted.
                                        if (end == -1 || end >= 10)
                                            continue Loop;
                                        // The value between the prefix and "@}" is parsed as
                                        // seconds; text that is not a number throws, which the
                                        // outer catch turns into an empty result.
                                        String time = rest.substring(0, end + 2).replace("#{" + "停顿", "").replace("@}", "");
                                        // Seconds become whole milliseconds: "1.5" gives 1000 ×
                                        // 1.5 = 1500, written as time="1500ms".
                                        sbRet.append("<break time=\"" + new BigDecimal(1000 * (Float.valueOf(time))).toString() + "ms\"/>");
                                        // Skips the rest of the marker: for "#{停顿1.5@}" at index
                                        // 0, end is 7, so i becomes 8 and the loop's increment
                                        // resumes at 9, just after "@}".
                                        i += end + 1;
                                    } else if (rest.startsWith("#[" + "发音")) {
                                        // A pronunciation marker is used only when a non-blank
                                        // character precedes it, because that character is what
                                        // gets the phoneme.
                                        if (i > 0 && !StringUtils.isEmpty(String.valueOf(text.charAt(i - 1)).trim())) {
                                            int end = rest.indexOf("@]");
                                            if (end == -1) {
                                                continue Loop;
                                            } else {
                                                // the marker follows its character, so that character is replaced by the phoneme tag
                                                sbRet = sbRet.deleteCharAt(sbRet.toString().length() - 1);
                                                // The phoneme is whatever text lies between the
                                                // marker prefix and "@]", written into the attribute
                                                // as it is.
                                                String p = rest.substring(0, end + 2).replace("#[" + "发音", "").replace("@]", "");
                                                sbRet.append("<w phoneme=\"" + p + "\">" + String.valueOf(text.charAt(i - 1)) + "</w>");
                                            }
                                            // Advances past "@]" the same way as the pause branch:
                                            // the loop resumes on the character after the marker.
                                            i += end + 1;
                                        } else {
                                            // A marker with no usable preceding character is
                                            // skipped entirely when closed, producing no output
                                            // and leaving isContent unchanged; an unclosed one
                                            // drops only its '#'.
                                            int end = rest.indexOf("@]");
                                            if (end != -1)
                                                i += end + 1;
                                            continue Loop;
                                        }
                                    } else {
                                        // Any other '#' sequence drops only the '#'; the
                                        // characters after it are processed normally on later
                                        // iterations.
                                        continue Loop;
                                    }
                                } else {
                                    char c = text.charAt(i);
                                    // Escaping '&', '<' and '>' keeps user text from ending or
                                    // corrupting the SSML elements around it.
                                    sbRet.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : String.valueOf(c));
                                }
                                isContent = true;
                            }
                            // The root is closed even when nothing was written, but that result is
                            // discarded below.
                            sbRet.append("</speak>");
                            if (!isContent) {
                                ToastUtils.showShort("请检查输入的内容是否符合规则");
                                // An empty string signals the subscriber to show the parse-failure
                                // message instead of calling the presenter.
                                emitter.onNext("");
                            } else {
                                emitter.onNext(sbRet.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext("");
                        }

                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String ssml) throws Exception {
                        hideLoadingDialog();
                        if (!StringUtils.isEmpty(ssml)) {
                            // The SSML goes to the presenter with the speaker, speed and
                            // intonation as they are at this moment; changes made while synthesis
                            // runs apply only to the next request.
                            presenter.requestTts(mContext, ssml, mInformant.getSpeaker(), speechSpeed, intonation, isSave);
                        } else {
                            ToastUtils.showShort("解析内容失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On a stream error the loading dialog is closed and no message is shown.
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    public void requestTtsSuccess(String filePath, boolean isSave) {
        if (mMusic != null) {
            merge(filePath, isSave);
        } else {
            if (isSave) {
                // The success text is the formatted resource message followed by the saved path,
                // and the path is then recorded in the database.
                ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "保存") + filePath);
                insert(filePath);
            } else {
                startPlayer(filePath);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so audio does not continue after the screen is gone.
        playerUtil.stopMusic();
    }

    /**
     * Plays a file path or demo value. The first call creates the player with listeners that
     * switch the label to pause on start and back to preview on completion.
     */
    private void startPlayer(String path) {
        if(playerUtil.meaIsNull()) {
            playerUtil.startMusic(path, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only after preparation, so the label changes only when audio
                    // actually begins.
                    playerUtil.rePlayMusic();
                    binding.tvPlay.setText("暂停播放");
                }
            }, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    binding.tvPlay.setText("试听");
                }
            });
        } else{
            if(!playerUtil.isPlaying()){
                playerUtil.pauseMusic();
            }
            // With an existing player, next loads the new path instead of creating another player.
            playerUtil.next(path);
        }
    }


    /**
     * Mixes the speech file with the chosen music into a new timestamped WAV under the app's base
     * file directory, then saves or plays it like requestTtsSuccess. An empty result shows the mix
     * error message.
     */
    private void merge(String path, boolean isSave) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // The file name is the current time value, so repeated saves do not
                            // overwrite each other unless two start within the same time value.
                            String savePath =
                                    VtbFileUtil.getBaseFilePath(mContext, "dearxy") + "/" + VTBTimeUtils.currentDateParserLong() + ".wav";

                            // A one-element array lets the listener, an inner class, report the
                            // exit code back to this block.
                            final int[] code = {0};
                            // amix with two inputs and duration=first makes the output as long as
                            // the speech, cutting longer music and leaving shorter music silent at
                            // the end. executeSync blocks this IO thread until FFmpeg finishes,
                            // and the three paths fill the %s placeholders in order.
                            ffmpegHandler.executeSync(VTBStringUtils.getFFmpegCmd("ffmpeg -i %s -i %s -filter_complex amix=inputs=2:duration=first -strict -2 %s", path, mMusic.getSavePath(), savePath), new OnHandleListener() {
                                @Override
                                public void onBegin() {

                                }

                                @Override
                                public void onProgress(int progress, int duration) {
                                    LogUtil.e("--------------------", progress + "onProgress" + duration);
                                }

                                @Override
                                public void onEnd(int resultCode, String resultMsg) {
                                    // The final result code is recorded; 0 is treated as success
                                    // when the path is emitted.
                                    code[0] = resultCode;
                                }

                                @Override
                                public void onMsg(String message) {

                                }
                            });

                            // The path is emitted once executeSync returns. A failed mix or an
                            // exception leads to the "" that shows the mix error toast.
                            emitter.onNext(code[0] == 0 ? savePath : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext("");
                        }

                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String savePath) throws Exception {
                        hideLoadingDialog();
                        // A non-empty path means the mix succeeded; it is then stored or played
                        // the same way as an unmixed result.
                        if (!StringUtils.isEmpty(savePath)) {
                            if (isSave) {
                                ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "保存") + savePath);
                                insert(savePath);
                            } else {
                                startPlayer(savePath);
                            }
                            LogUtil.e("------------------", savePath);

                        } else {
                            ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "混合"));
                        }
                    }
                });

    }

    /**
     * Records a finished file: the name is the file name taken from the path, the text is the
     * editor content with markers included, and the time is the current time value. The insert
     * runs synchronously on the calling thread.
     */
    private void insert(String path) {
        RecordToAudioEntity entity = new RecordToAudioEntity();
        entity.setFilePath(path);
        entity.setName(new File(path).getName());
        entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
        entity.setText(binding.etText.getText().toString());
        DatabaseManager.getInstance(mContext).getRecordToAudioDao().insert(entity);
    }
}
