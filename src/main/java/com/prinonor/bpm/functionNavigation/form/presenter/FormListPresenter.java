/*
 * Loads, searches, pages and deletes the form instances of one form template for a FormListView,
 * through a JZFormDataProcessor built in init(). The setters must run before init(), which reads
 * the template id and the view and then registers on the EventBus. Each request hands the
 * processor a callback that copies the returned collection into a new list and passes it on to the
 * view. After onDestroy() clears the view, any callback that arrives later returns at once. Save
 * and submit notifications carrying the processor's message UUID trigger a refresh.
 */
package com.prinonor.bpm.functionNavigation.form.presenter;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.FormListView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FormListPresenter {
    /**
     * Passed to the processor only in init(), so setting it later does not affect the processor
     * already built.
     */
    private String formTplId; //窗体模板id
    private FormListView formListView;
    private JZFormDataProcessor dataProcessor;
    /**
     * Copied to the processor in init() only when checkNotNull accepts it.
     */
    private List<Map> defaultQueryKey;

    public void setFormTplId(String formTplId) {
        this.formTplId = formTplId;
    }

    public void setDefaultQueryKey(List<Map> defaultQueryKey) {
        this.defaultQueryKey = defaultQueryKey;
    }

    public void setFormListView(FormListView formListView) {
        this.formListView = formListView;
    }

    /**
     * Must run before every other request method, since they all use dataProcessor. Both menu
     * flags start off until the template's role action model has been loaded.
     */
    public void init() {
        EventBus.getDefault().register(this);
        dataProcessor = new JZFormDataProcessor();
        dataProcessor.setFormTplId(formTplId);
        formListView.refreshMenu(false, false);

        if (JZCommonUtil.checkNotNull(defaultQueryKey)) {
            dataProcessor.setDefaultQueryKey(defaultQueryKey);
        }
    }

    /**
     * With loadTpl the template is downloaded first and the list is then loaded whatever the
     * download result, so the role action model is available for the menu update in getDataInner.
     */
    public void getData(boolean loadTpl, boolean loading) {
        if (loading) {
            formListView.showLoading("加载中");
        }
        if (loadTpl) {
            dataProcessor.downloadFormTemplateWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
                @Override
                public void doneBlock(boolean result, Object data) {
                    getDataInner();
                }
            });
        } else {
            getDataInner();
        }
    }

    private void getDataInner() {
        dataProcessor.loadFormInstanceListDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object data) {
                // onDestroy() nulls the view, so a reply that arrives after teardown is dropped
                // here.
                if (formListView == null) {
                    return;
                }

                List<JZFormListCellModel> arr = new ArrayList<>();
                // Data that is not a collection, such as a failure payload, leaves the list empty
                // while still passing the processor's result flag.
                if (data instanceof Collection<?>) {
                    arr.addAll((Collection<? extends JZFormListCellModel>) data);
                }

                // A full page counts as "may have more". If kListPageSize were 20, 20 rows give
                // true and 15 rows give false.
                formListView.onGetFormListDataCompleted(result, arr.size() == JZNetContacts.kListPageSize, arr);

                JZRoleActionModel actionModel = dataProcessor.getTplRoleActionModel();
                // Both flags are false when there is no role action model. The first follows isC()
                // alone, and the second is true if either isD() or isC() is true.
                formListView.refreshMenu(actionModel != null && actionModel.isC(), actionModel != null && (actionModel.isD() || actionModel.isC()));
            }
        });
    }

    /**
     * Searches by title. The single query key has Id "title", Value1 set to the typed text and an
     * empty Value2, the same shape used by searchMoreData and commonQuery.
     */
    public void search(String key) {
        formListView.showLoading("加载中");

        ArrayList<Map> queryKeys = new ArrayList<>();
        Map<String, String> titleKey = new HashMap<>();
        titleKey.put("Id", "title");
        titleKey.put("Value1", key);
        titleKey.put("Value2", "");
        queryKeys.add(titleKey);

        dataProcessor.searchFormInstanceListDataWithQueryKeys(queryKeys, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object data) {
                if (formListView == null) {
                    return;
                }
                formListView.hideLoading();
                List<JZFormListCellModel> arr = new ArrayList<>();
                boolean hasMore = false;
                // A failure always reports no more pages and an empty list, and logs the exception
                // when one is passed.
                if (result) {
                    if (data instanceof Collection<?>) {
                        arr.addAll((Collection<? extends JZFormListCellModel>) data);
                        formListView.onGetFormListDataCompleted(true, arr.size() == JZNetContacts.kListPageSize, arr);
                    }
                } else {
                    if (data instanceof Exception) {
                        Exception e = (Exception) data;
                        e.getMessage();
                        JZLogUtils.e("", e);
                    }
                    formListView.onGetFormListDataCompleted(false, false, arr);
                }
            }
        });
    }

    /**
     * Pages through title search results with the same query key as search(), reporting them to
     * the view's "more" handler. No loading indicator is shown here.
     */
    public void searchMoreData(String key) {
        ArrayList<Map> queryKeys = new ArrayList<>();
        Map<String, String> titleKey = new HashMap<>();
        titleKey.put("Id", "title");
        titleKey.put("Value1", key);
        titleKey.put("Value2", "");
        queryKeys.add(titleKey);

        dataProcessor.searchMoreFormInstanceListDataWithQueryKeys(queryKeys, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object data) {
                if (formListView == null) {
                    return;
                }
                List<JZFormListCellModel> arr = new ArrayList<>();
                boolean hasMore = false;
                if (result) {
                    if (data instanceof Collection<?>) {
                        arr.addAll((Collection<? extends JZFormListCellModel>) data);
                        formListView.onGetMoreListDataCompleted(true, arr.size() == JZNetContacts.kListPageSize, arr);
                    }
                } else {
                    if (data instanceof Exception) {
                        Exception e = (Exception) data;
                        e.getMessage();
                        JZLogUtils.e("", e);
                    }
                    formListView.onGetMoreListDataCompleted(false, false, arr);
                }
            }
        });
    }

    /**
     * Reloads the list without a loading indicator. It uses the same page-size rule for hasMore as
     * the initial load.
     */
    public void refresh() {
        JZLogUtils.i("FormListRefresh", "refresh");
        dataProcessor.reloadFormInstanceListDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object data) {
                if (formListView == null) {
                    return;
                }
                List<JZFormListCellModel> arr = new ArrayList<>();
                if (data instanceof Collection<?>) {
                    arr.addAll((Collection<? extends JZFormListCellModel>) data);
                }
                formListView.onGetFormListDataCompleted(result, arr.size() == JZNetContacts.kListPageSize, arr);
            }
        });
    }

    /**
     * hasMore here compares the processor's running totals instead of the page size. With 45 items
     * in total and 40 loaded, it stays true.
     */
    public void getMoreData() {
        dataProcessor.appendFormInstanceListDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object data) {
                if (formListView == null) {
                    return;
                }
                List<JZFormListCellModel> arr = new ArrayList<>();
                if (data instanceof Collection<?>) {
                    arr.addAll((Collection<? extends JZFormListCellModel>) data);
                }
                formListView.onGetMoreListDataCompleted(result, dataProcessor.getListTotalNum() > dataProcessor.getListDataCount(), arr);
            }
        });
    }

    public JZFormDataProcessor getDataProcessor() {
        return dataProcessor;
    }


    /**
     * Same title query as search(), but it shows a toast for success or failure. On success the
     * toast appears only when the data is a collection.
     */
    public void commonQuery(String queryStr) {

        if (formListView != null) {
            formListView.showLoading("查询中");
        }
        ArrayList<Map> queryKeys = new ArrayList<>();
        Map<String, String> titleKey = new HashMap<>();
        titleKey.put("Id", "title");
        titleKey.put("Value1", queryStr);
        titleKey.put("Value2", "");
        queryKeys.add(titleKey);
        dataProcessor.searchFormInstanceListDataWithQueryKeys(queryKeys, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object data) {
                if (formListView == null) {
                    return;
                }
                formListView.hideLoading();
                List<JZFormListCellModel> arr = new ArrayList<>();
                if (result) {
                    if (data instanceof Collection<?>) {
                        ToastControl.showToast(formListView.context(), "查询完成");
                        arr.addAll((Collection<? extends JZFormListCellModel>) data);
                    }
                } else {
                    ToastControl.showToast(formListView.context(), "查询失败");
                }
                formListView.onGetFormListDataCompleted(result, arr.size() == JZNetContacts.kListPageSize, arr);
            }
        });
    }

    /**
     * Runs caller-built query keys through the same success and failure handling as commonQuery.
     */
    public void searchFormInstanceListDataWithQueryKeys(ArrayList<Map> queryKeys) {
        if (formListView != null) {
            formListView.showLoading("查询中");
        }
        dataProcessor.searchFormInstanceListDataWithQueryKeys(queryKeys, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object data) {
                if (formListView == null) {
                    return;
                }
                formListView.hideLoading();
                List<JZFormListCellModel> arr = new ArrayList<>();
                if (result) {
                    if (data instanceof Collection<?>) {
                        ToastControl.showToast(formListView.context(), "查询完成");
                        arr.addAll((Collection<? extends JZFormListCellModel>) data);
                    }
                } else {
                    ToastControl.showToast(formListView.context(), "查询失败");
                }
                formListView.onGetFormListDataCompleted(result, arr.size() == JZNetContacts.kListPageSize, arr);
            }
        });
    }

    /**
     * An item can be deleted only when its block flag reads false and, in addition, it is either
     * not valid or the role action model's getD() is true. For example, an unblocked valid item
     * with getD() false gives false, and the same item with getD() true gives true.
     */
    public boolean checkDeletePermission(JZFormListCellModel data) {
        Boolean isValid = data.getIsValid();
        boolean isCurrentValid = !Boolean.valueOf(data.getIsBlock());
        boolean have = !isValid || (dataProcessor.getTplRoleActionModel() != null && dataProcessor.getTplRoleActionModel().getD());
        return isCurrentValid && have;
    }

    /**
     * Removes the item from the processor's search result list in place. It returns true whenever
     * that list exists, even if the item was not in it.
     */
    public boolean removeData(JZFormListCellModel data) {
        if (dataProcessor != null) {
            List<JZFormListCellModel> listArr = dataProcessor.getListSearchResultArray();
            if (listArr != null) {
                listArr.remove(data);
                return true;
            }
        }
        return false;
    }

    /**
     * Only the success flag reaches the view. Removing the row locally is left to removeData().
     */
    public void deleteData(String ID) {
        dataProcessor.deleteFormInstanceListDataWithIds(ID, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object data) {
                if (formListView == null) {
                    return;
                }
                formListView.onDeleteInstanceCompleted(result);
            }
        });
    }

    @Override
    public String toString() {
        return "FormListPresenter{" +
                "formTplId='" + formTplId + '\'' +
                ", formListView=" + formListView +
                ", dataProcessor=" + dataProcessor +
                ", defaultQueryKey=" + defaultQueryKey +
                '}';
    }

    /**
     * Undoes init(): it unregisters from the EventBus and clears the view so that pending
     * callbacks return early. The processor is destroyed and dropped, so the presenter cannot be
     * reused without a fresh init().
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        formTplId = null;
        formListView = null;
        if (dataProcessor != null) {
            dataProcessor.onDestroy();
            dataProcessor = null;
        }
        defaultQueryKey = null;
    }

    @Subscribe
    public void onMessageEvent(JZNotification notification) {
        String notificationName = notification.getName();
        // positionFocusChange is skipped before the UUID check, so it never reaches the view.
        if ("positionFocusChange".equals(notificationName)) return;

        String messageUUID = dataProcessor.getMessageUUID();
        String paramMessageUUID = notification.getMessageUUID();
        // Only notifications carrying this processor's message UUID are handled. Those from other
        // list instances are ignored.
        if (!messageUUID.equals(paramMessageUUID)) return;

        // While the view is in search mode, save and submit events do not refresh the list.
        if (formListView.isSearchModel()) {
            return;
        }
        // Save and submit are handled the same way: reload the list, then reset the search bar.
        if (notificationName.equals("formDataSaveDone")) {
            refresh();
            formListView.initSearchBar();
        } else if (notificationName.equals("formDataSubmitDone")) {
            refresh();
            formListView.initSearchBar();
        }
    }

}
