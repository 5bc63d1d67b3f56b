package com.viterbi.common.api;

import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;

/** Answer of one request; a failure is shown as a toast unless the subclass says otherwise. */
public abstract class SimpleMyCallBack<T> {
    public abstract void onNext(T t);

    public void onError(APIException apiException) {
        LogUtil.e("SimpleMyCallBack", apiException.getMessage());
        ToastUtils.showShort("网络请求失败：" + apiException.getMessage());
    }
}
