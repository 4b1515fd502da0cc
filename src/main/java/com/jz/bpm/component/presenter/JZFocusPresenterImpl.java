/*
 * Keeps track of whether one item is followed, using three request models and updating a local
 * flag when their replies arrive. setData stores the four identifiers that checkIsFocus and
 * onClick reuse, so it must be called before either of them. onClick cancels when the flag is set
 * and adds otherwise. The flag changes only in onDownLoadComplete, so isFocus() reports the last
 * reply, not a pending request.
 */
package com.jz.bpm.component.presenter;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.component.view.JZFocusViewInterface;

import de.greenrobot.event.EventBus;

public class JZFocusPresenterImpl implements JZFocusPresenter ,JZNetRequestListener {
    /**
     * Last known follow state; it stays false until the first reply arrives.
     */
    boolean isFocus ;
    JZFocusViewInterface mView ;
    EventBus mUiBus ;
    FocusAddPositionModel mFocusAddPositionModel ;
    FocusCancelPositionModel mFocusCancelPositionModel ;
    FocusCheckIsModel  mFocusCheckIsModel ;
    String tplType ;
    String tplId ;
    String instanceId ;
    String graphId ;


    /**
     * init builds the models from mView.getContext(), so the view must be non-null here.
     */
    public JZFocusPresenterImpl(JZFocusViewInterface view, EventBus uiBus) {
        this.mView = view;
        this.mUiBus = uiBus;
        init();
    }

    private void init(){
        mFocusAddPositionModel = new FocusAddPositionModel(mView.getContext(),this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(mView.getContext(),this);
        mFocusCheckIsModel = new FocusCheckIsModel(mView.getContext(),this);
    }
    @Override
    public void isFocus(String tplType, String tplId, String instanceId, String graphId) {
        mFocusCheckIsModel.getData(tplType, tplId, instanceId, graphId);
    }

    @Override
    public void addPosition(String tplType, String tplId, String instanceId, String graphId) {
        mFocusAddPositionModel.getData(tplType, tplId, instanceId, graphId);
    }

    @Override
    public void cancelPosition(String tplType, String tplId, String instanceId, String graphId) {
        mFocusCancelPositionModel.getData(tplType, tplId, instanceId, graphId);
    }

    @Override
    public void setData(String tplType, String tplId, String instanceId, String graphId) {
        this.tplType = tplType;
        this.tplId = tplId;
        this.instanceId = instanceId;
        this.graphId = graphId;
    }

    @Override
    public boolean isFocus() {
        return isFocus;
    }

    @Override
    public void checkIsFocus() {
        isFocus(tplType, tplId, instanceId, graphId);

    }

    @Override
    public void onClick() {
        if (isFocus) {
            cancelPosition(tplType, tplId, instanceId, graphId);
        } else {
            addPosition(tplType, tplId, instanceId, graphId);

        }
    }

    /**
     * Only drops references; after this, every request method throws NullPointerException, while
     * isFocus() still returns the last flag.
     */
    @Override
    public void onDestroy() {
        mFocusAddPositionModel= null;
        mFocusCheckIsModel = null ;
        mFocusCancelPositionModel = null;
        mView = null ;
        mUiBus = null ;
    }

    /**
     * reqsName is matched against each model class's simple name. For example, a
     * FocusAddPositionModel reply sets the flag true whatever the order holds, while a
     * FocusCheckIsModel reply copies order.getBooleanValue(). Any other name leaves the flag
     * unchanged.
     */
    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        if (reqsName.equals(FocusCheckIsModel.class.getSimpleName())) {
            isFocus = order.getBooleanValue();
        } else if (reqsName.equals(FocusAddPositionModel.class.getSimpleName())) {
            isFocus = true;
        } else if (reqsName.equals(FocusCancelPositionModel.class.getSimpleName())) {
            isFocus = false;
        }
    }
}
