/*
 * Shows one category of downloadable music, whose list comes from the JSON asset named by the
 * argument to newInstance. showList parses that list on an io thread and gives an entry a save
 * path when the database holds a download record for its URL whose file still exists. Tapping an
 * entry returns it to the hosting MusicActivity, but only once it has a save path. The download
 * button asks for storage permission and hands the URL to the presenter. The presenter's callback,
 * downMusicSuccess, stores the record and updates the row, so a later showList finds the download
 * by URL.
 */
package com.v.dub.ui.mime.music;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.dao.MusicDownDao;
import com.lib.audioedit.entitys.MusicDownEntity;
import com.v.dub.R;
import com.v.dub.databinding.FraMusicBinding;
import com.lib.audioedit.entitys.MusicDbEntity;
import com.v.dub.ui.adapter.MusicDownloadDubAdapter;
import com.lib.audioedit.utils.FileUtils;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.view.ItemDecorationPading;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends BaseFragment<FraMusicBinding, MusicContract.Presenter> implements BaseAdapterOnClick, MusicContract.View {


    /**
     * Asset path of this page's JSON list, taken from the "key" argument.
     */
    private String key;
    private MusicDownDao dao;
    /**
     * Passed to the adapter at construction. Positions from item clicks and downloads index into
     * this list.
     */
    private List<MusicDbEntity> list;
    private MusicDownloadDubAdapter adapter;

    public static MusicFragment newInstance(String key) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        // The "key" argument set by newInstance is read here, and showList depends on it.
        key = getArguments().getString("key");
        return R.layout.fra_music;
    }

    @Override
    public void initView() {
        // The presenter is created before the list loads. baseOnClick later calls
        // presenter.downMusic on it.
        createPresenter(new MusicPresenter(this));
        dao = DatabaseManager.getInstance(mContext).getMusicDownDao();
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new ItemDecorationPading(2));
        adapter = new MusicDownloadDubAdapter(mContext, list, R.layout.item_down_dub, this);
        binding.recycler.setAdapter(adapter);
        showList();
    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object bean) {
                // An entry with no save path has not been downloaded. A downloaded entry is passed
                // to the host, which must be a MusicActivity for the cast to succeed.
                if (StringUtils.isEmpty(list.get(position).getSavePath())) {
                    ToastUtils.showShort("请先点击下载");
                } else {
                    ((MusicActivity) mContext).setResult(list.get(position));
                }
            }
        });
    }


    /**
     * 读取音乐列表并查询数据库中的下载状态
     */
    private void showList() {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<List<MusicDbEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicDbEntity>> emitter) throws Exception {
                List<MusicDbEntity> tList = new ArrayList<>();
                String json = VTBStringUtils.getJson(key, mContext);
                Gson gson = new Gson();
                // The JSON is parsed into a List<MusicDbEntity>. If Gson yields null, addAll
                // throws, and the error consumer hides the dialog and logs the message.
                tList.addAll(gson.fromJson(json, new TypeToken<List<MusicDbEntity>>() {
                }.getType()));
                for (int i = 0; i < tList.size(); i++) {
                    MusicDownEntity entity = dao.query(tList.get(i).getAudio_url());
                    // A record counts only if its file still exists. A stale record, or none,
                    // leaves an empty save path, which the click handler treats as not downloaded.
                    if (entity != null && FileUtils.isPathExist(entity.getSavePath())) {
                        tList.get(i).setSavePath(entity.getSavePath());
                    } else {
                        tList.get(i).setSavePath("");
                    }
                    // time is the duration times 1000, so a duration of 215 gives 215000.
                    tList.get(i).setTime(tList.get(i).getDuration() * 1000);
                }
                emitter.onNext(tList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MusicDbEntity>>() {
                    @Override
                    public void accept(List<MusicDbEntity> listRe) throws Exception {
                        hideLoadingDialog();
                        // The loaded entries are appended to list, and then the adapter receives
                        // that list.
                        list.addAll(listRe);
                        adapter.addAllAndClear(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        hideLoadingDialog();
                        LogUtil.e("----------------------", throwable.getMessage());
                    }
                });
    }

    @Override
    public void baseOnClick(View view, int position, Object item) {
        if (view.getId() == R.id.iv_down) {
            XXPermissionManager.requestPermissions(MusicFragment.this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean permissionResult) {
                    //下载
                    if (permissionResult) {
                        // The row position travels with the request and comes back in
                        // downMusicSuccess, where it picks the row to update.
                        presenter.downMusic(mContext, ((MusicDbEntity) item).getAudio_url(), ((MusicDbEntity) item).getChaper(), position);
                    }

                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void downMusicSuccess(String savePath, int adapterPosition) {
        // An empty save path means the download produced no file, so the row stays undownloaded.
        if (StringUtils.isEmpty(savePath)) {
            ToastUtils.showShort(getString(R.string.toast_warn_error_save));
        } else {
            //成功
            setDownload(savePath, adapterPosition);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Stores a download record with the row's URL, title and time, which lets the next showList
     * find it by URL. It then sets the row's save path, so a tap on that row now returns it to the
     * host.
     */
    public void setDownload(String savePath, int adapterPosition) {
        MusicDownEntity entity = new MusicDownEntity();
        entity.setDownUrl(list.get(adapterPosition).getAudio_url());
        entity.setSavePath(savePath);
        entity.setName(list.get(adapterPosition).getChaper());
        entity.setTime(list.get(adapterPosition).getTime());
        dao.insert(entity);
        list.get(adapterPosition).setSavePath(savePath);
        adapter.notifyDataSetChanged();
    }
}
