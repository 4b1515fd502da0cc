/*
 * Runs title searches as the user types, against the form data processor held in
 * GlobalVariable.tempJZFormDataProcessor. init() builds an RxJava stream whose emitter is kept in
 * a field. search() pushes keys into that stream, it is debounced by 300 ms and tied to the
 * activity lifecycle, and each surviving non-empty key is queried on the main thread. Results and
 * error text go back to FormListSearchView.
 */
package com.prinonor.bpm.functionNavigation.form.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.view.FormListSearchView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FormListSearchPresenter {
    private FormListSearchView view;
    private String formTplId;
    /**
     * The emitter captured when init() subscribes. It stays null before init(), and onDestroy()
     * unsubscribes it.
     */
    private Subscriber<? super String> subscriber;
    /**
     * Taken from the global rather than created here, so it shares that processor's state.
     */
    private JZFormDataProcessor formDataProcessor;

    public FormListSearchPresenter(FormListSearchView view) {
        this.view = view;
    }

    public void setFormTplId(String formTplId) {
        this.formTplId = formTplId;
    }

    /**
     * Because of the debounce, only a key followed by 300 ms without a newer key is searched.
     * Typing "ab" quickly sends just "ab".
     */
    public void init() {
        formDataProcessor = GlobalVariable.tempJZFormDataProcessor;
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                FormListSearchPresenter.this.subscriber = subscriber;
            }
        }).compose(view.activity().<String>bindToLifecycle())
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Empty keys still pass through the debounce, which cancels a pending key,
                        // but they are not searched.
                        if (!TextUtils.isEmpty(s)) {
                            searchInner(s);
                        }
                    }
                });
    }

    /**
     * An empty key is answered at once with an empty list and replaces any key waiting in the
     * debounce. Other keys need init() to have set the subscriber.
     */
    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            view.onResult(true, null, new ArrayList<JZFormListCellModel>());
            if (subscriber != null) {
                subscriber.onNext(key);
            }
            return;
        }
        subscriber.onNext(key);
    }

    private void searchInner(String key) {

        ArrayList<Map> queryKeys = new ArrayList<>();
        Map<String, String> titleKey = new HashMap<>();
        titleKey.put("Id", "title");
        titleKey.put("Value1", key);
        titleKey.put("Value2", "");
        queryKeys.add(titleKey);
        // The query key has the same title shape used by FormListPresenter's searches.
        formDataProcessor.searchFormInstanceListDataWithQueryKeys(queryKeys, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object data) {
                view.hideLoading();
                List<JZFormListCellModel> arr = new ArrayList<>();
                if (result) {
                    if (data instanceof Collection<?>) {
                        view.showMsg("查询完成");
                        arr.addAll((Collection<? extends JZFormListCellModel>) data);
                        view.onResult(result, null, arr);
                    }
                } else {
                    // The exception message, when there is one, replaces the default failure text
                    // shown to the view.
                    String errorInfo = "查询失败";
                    if (data instanceof Exception) {
                        Exception e = (Exception) data;
                        errorInfo = e.getMessage();
                        JZLogUtils.e("FormListSearchPresenter", e);
                    }
                    view.onResult(result, errorInfo, arr);
                }
            }
        });
    }

    public JZFormDataProcessor getFormDataProcessor() {
        return formDataProcessor;
    }

    /**
     * Ends the stream from the emitter side so that no further keys reach searchInner. The RxJava
     * lifecycle binding also ends it with the activity.
     */
    public void onDestroy() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }
}
