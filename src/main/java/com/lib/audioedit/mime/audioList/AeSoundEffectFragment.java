/*
 * Fragment that lists music entries loaded from three bundled JSON files and shows which ones have
 * a downloaded file on disk. showList parses the files on an RxJava io thread, checks each entry
 * against MusicDownDao for a saved path that still exists, and delivers the result on the main
 * thread. The list field is shared by reference with the adapter, and positions passed to
 * setDownload and the click callbacks index into it. Tapping a row passes a downloaded file to the
 * host AeAudioListActivity; tapping the download icon asks that activity to start a download.
 * setDownload records a finished download in both the dao and the list.
 */
package com.lib.audioedit.mime.audioList;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.audioedit.R;
import com.lib.audioedit.adapter.MusicDownloadAdapder;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.dao.MusicDownDao;
import com.lib.audioedit.databinding.AeFraListAudioBinding;
import com.lib.audioedit.entitys.MusicDbEntity;
import com.lib.audioedit.entitys.MusicDownEntity;
import com.lib.audioedit.utils.FileUtils;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.view.ItemDecorationPading;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AeSoundEffectFragment extends BaseFragment<AeFraListAudioBinding, BasePresenter> implements BaseAdapterOnClick {

    /**
     * Used on the io thread in showList and on the main thread in click handlers and setDownload.
     */
    private MusicDownDao dao;
    /**
     * Passed to the adapter's constructor, so row positions and this list's indexes line up.
     */
    private List<MusicDbEntity> list;
    private MusicDownloadAdapder adapter;

    public static AeSoundEffectFragment newInstance() {
        return new AeSoundEffectFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.ae_fra_list_audio;
    }

    @Override
    public void initView() {
        // bindEvent relies on the adapter created below, so this method must run first.
        dao = DatabaseManager.getInstance(mContext).getMusicDownDao();

        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recycler.setLayoutManager(linearLayoutManager);
        binding.recycler.addItemDecoration(new ItemDecorationPading(2));
        // Passing this as BaseAdapterOnClick routes icon clicks to baseOnClick.
        adapter = new MusicDownloadAdapder(mContext, list, R.layout.ae_item_down,this);
        binding.recycler.setAdapter(adapter);

        // Loading is asynchronous, so the list stays empty until the success callback runs.
        showList();
    }

    @Override
    public void bindEvent() {
        this.adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<MusicDbEntity>() {
            // The host context must be an AeAudioListActivity, because the successful path casts
            // mContext to it; a null query means the url was never downloaded.
            @Override
            public void onItemClick(View itemView, int position, MusicDbEntity data) {
                MusicDownEntity query = dao.query(data.getAudio_url());
                if (query == null){
                    ToastUtils.showShort("请先下载文件");
                    return;
                }
                // A record whose file is gone is deleted and the row's savePath cleared, so the
                // row shows as not downloaded again.
                if (!FileUtils.isPathExist(query.getSavePath())){
                    ToastUtils.showShort("存储文件未找到,请重新下载文件");
                    dao.delete(query);
                    list.get(position).setSavePath("");
                    adapter.notifyDataSetChanged();
                    return;
                }
                ((AeAudioListActivity)mContext).setPath(query.getSavePath(), true, query.getName());
                // Marks the played row as selected and redraws every row.
                adapter.setSe(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClickCallback(View v) {

    }

    /**
     * Only clicks on iv_down act; the url, chaper and position go to the host activity.
     */
    @Override
    public void baseOnClick(View v, int position, Object data) {
        //下載
        if (v.getId() == R.id.iv_down){
            ((AeAudioListActivity)mContext).downMusic(((MusicDbEntity)data).getAudio_url(), ((MusicDbEntity)data).getChaper(), position);

        }
    }

    /**
     * position must be a valid index into list. The stored time is taken from the row, where
     * showList has already multiplied it by 1000.
     */
    public void setDownload(String savePath, int position) {
        MusicDownEntity entity = new MusicDownEntity();
        entity.setDownUrl(list.get(position).getAudio_url());
        entity.setSavePath(savePath);
        entity.setName(list.get(position).getChaper());
        entity.setTime(list.get(position).getTime());
        dao.insert(entity);

        list.get(position).setSavePath(savePath);
        adapter.notifyDataSetChanged();
    }

    //the display list
    private void showList() {
        // Shown before subscribing and hidden in both the success and error callbacks.
        showLoadingDialog();

        Observable.create(new ObservableOnSubscribe<List<MusicDbEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicDbEntity>> emitter) throws Exception {
                // This local list shadows the field; it is built off the main thread and only
                // merged into the field in the main-thread callback.
                List<MusicDbEntity> list = new ArrayList<>();

                Gson gson = new Gson();
                // The TypeToken gives Gson the generic List type. Any exception thrown inside
                // subscribe, including a null result reaching addAll, is routed to the error
                // consumer.
                List<MusicDbEntity> miyazakiTracks = gson.fromJson(VTBStringUtils.getJson("宫崎骏轻音乐.json", mContext),
                        new TypeToken<List<MusicDbEntity>>() {
                        }.getType());
                List<MusicDbEntity> worldClassicTracks = gson.fromJson(VTBStringUtils.getJson("世界经典名曲.json", mContext),
                        new TypeToken<List<MusicDbEntity>>() {
                        }.getType());
                List<MusicDbEntity> pianoTracks = gson.fromJson(VTBStringUtils.getJson("钢琴轻音乐.json", mContext),
                        new TypeToken<List<MusicDbEntity>>() {
                        }.getType());

                // Rows appear in this concatenation order, and later positions depend on it.
                list.addAll(miyazakiTracks);
                list.addAll(worldClassicTracks);
                list.addAll(pianoTracks);

                for (int i = 0; i < list.size(); i ++){
                    MusicDownEntity query = dao.query(list.get(i).getAudio_url());
                    // A row gets a savePath only when a dao record exists and its file is still
                    // present; any other row gets an empty string. Records with missing files are
                    // left in the dao here.
                    if (query != null && FileUtils.isPathExist(query.getSavePath())){
                        list.get(i).setSavePath(query.getSavePath());
                    } else {
                        list.get(i).setSavePath("");
                    }
                    // For example, a duration of 215 becomes a time of 215000.
                    list.get(i).setTime(list.get(i).getDuration() * 1000);
                }
                // Only one onNext is emitted, with no onComplete, so the success consumer runs
                // once.
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MusicDbEntity>>() {
                    @Override
                    public void accept(List<MusicDbEntity> list) throws Exception {
                        hideLoadingDialog();

                        // The loaded rows are appended to the field list, which is then handed to
                        // the adapter.
                        AeSoundEffectFragment.this.list.addAll(list);
                        adapter.addAllAndClear(AeSoundEffectFragment.this.list);
                        // An empty result shows tvWarn; INVISIBLE hides it while keeping its
                        // layout space.
                        if (AeSoundEffectFragment.this.list.size() == 0){
                            binding.tvWarn.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvWarn.setVisibility(View.INVISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On failure the list stays empty and tvWarn keeps its layout state; only
                        // the message is logged.
                        hideLoadingDialog();

                        LogUtil.e("----------------------", throwable.getMessage());
                    }
                });
    }
}
