/*
 * Loads one page of messages for the message list view through a WordModel that is created when
 * first needed. getMessageList packs the page size and page number into a JSON body and sends it.
 * On success it parses the reply into MessageBean and passes the inner data list to the view's
 * setMessage. Every failure path reported by the model ends in the view's fail method.
 */
package com.pellenex.easypay.ui.setting.persenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.MessageBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.setting.contract.MessageFContract;
import com.pellenex.easypay.ui.setting.fragment.MessageFragment;
import com.pellenex.easypay.util.L;

import java.util.HashMap;
import java.util.Map;

public class MessageFPresenter extends BasePresenter<MessageFragment> implements MessageFContract.Presenter {
    private WordModel wordModel;
    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }

    @Override
    public void getMessageList(int size, int page) {
        if(wordModel==null){
            wordModel=new WordModel();
        }
        try{
            // For size 20 and page 1 the body is a JSON object with "size":20 and "page":1. Key
            // order follows the HashMap and is not fixed.
            Map map=new HashMap();
            map.put("size",size);
            map.put("page",page);
            String content= JSON.toJSONString(map);
            wordModel.getMessageList(content, new InfoBack() {
                @Override
                public void success(Object data, String msg) {
                    L.i(tag,"getMessageList -> "+data.toString());
                    // Parse errors, including a null nested data object, are caught, printed and
                    // reported to the view as a failure. The list is then left unchanged.
                    try{
                        MessageBean messageBean= JSON.parseObject(data.toString(),MessageBean.class);
                        // A null parse result skips the update and reports nothing to the view.
                        if(messageBean!=null){
                            getIView().setMessage(messageBean.getData().getData());
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        getIView().fail("");
                    }

                }

                @Override
                public void fail(String errorTip) {
                    // A plain failure discards its tip and reports an empty message, while
                    // errorCode below passes the server's tip through.
                    getIView().fail("");
                }

                @Override
                public void errorCode(int errorCode, String errorTip) {
                    getIView().fail(errorTip);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
