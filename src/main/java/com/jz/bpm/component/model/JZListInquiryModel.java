/*
 * Base class for paged list queries against the BPM service handler. getData clears the list and
 * the page counters and requests the first page. The two getMore overloads request more rows, one
 * from the end of the loaded list and one from a page number. Each request goes through the
 * inherited getData(params, url). onSuccess then reads role permissions, derives the page count
 * from the inherited total, and reports to the optional getMoreViewListener with the string events
 * GET_MORE, GET_DATA_ALL and GET_DATA_FINISH. Nothing here appends to datalist; getMore only
 * compares its size with total.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.config.JZMessage;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询类基类
 * @param <V> 列表数据的实体类型
 */
public abstract class JZListInquiryModel<V> extends JZBaseJudgeModel{
	
	//查询列表
	public ArrayList<V> datalist = new ArrayList<V>();
	//角色功能
	public RoleActionBean roleActionBean = new RoleActionBean();
	
	//获取更多接口，分页展示，激活getMore回调
	JZDefaultCallbackListener getMoreViewListener;
	
	//是否显示错误
	protected boolean isShowError = true;
	//网络运行类型
	protected int netWorkRunType = JZMessage.GET_DATA;
	//获取条目起点
	protected int start = 0;
	//每页获取条数
	protected int limit = 20;
	//排序字段
	protected String sort = "CreateTime";
	//ASC（升序）\ Desc（降序）
	protected String dir = "DESC";
	//总页数
	protected int pageTotal = 0;
	//当前页码
	protected int currentPage = 0;
	//缓存页码
	protected int cacheNumPage = 0;
	//当前的记录条数
	protected int currentSize = 0;
	//是否执行了获取更多
	private boolean isRunGetMore = false;
	//是否全部获取完成
	private boolean isShowGetAll = false;

	public JZListInquiryModel(Context context) {
		super(context);
	}

	public JZListInquiryModel(Context context, JZNetRequestListener jzNetRequestListener) {
		super(context, jzNetRequestListener);
	}
	
	/**
	 * 获取网络数据完成
	 */
	@Override
	protected void getNetDataFinish() {
	}
	
	/**
	 * Every step runs inside a catch-all. If parsing RoleAction fails, or a zero limit makes the
	 * division throw, the error is only printed, the finish callback is skipped and isRunGetMore
	 * stays true.
	 */
	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
		try {
			//设置按钮权限
			setRoleAction(dtoJsonObject);
			//计算总页数
			pageTotal = computePageTotal();
			//赋值当前页码
			if(cacheNumPage != 0){
				// cacheNumPage is 0 until getData sets it to 1, so currentPage is only overwritten
				// once a first-page request has been made.
				currentPage = cacheNumPage;
			}
			
			//标记获取更多已经完成
			isRunGetMore = false;
			// The view receives GET_DATA_FINISH after every successful response, whether it was
			// for the first page or for more rows.
			if(getMoreViewListener != null){
				getMoreViewListener.defaultCallback("GET_DATA_FINISH", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取第一页数据，清空已有列表
	 */
	public void getData(RequestParams params){
		// Resetting isShowGetAll lets GET_DATA_ALL fire again once this fresh list is fully
		// loaded. Setting currentSize to 0 lets the next getMore pass its repeat guard once rows
		// exist.
		netWorkRunType = JZMessage.GET_DATA;
		isShowGetAll = false;
		datalist.clear();
		currentSize = 0;
		//设置当前页码
		currentPage = 1;
		cacheNumPage = 1;
		
		//请求参数赋值
		params.put("start", start);
		// The first page starts at the start field (0 unless setStart changed it) and takes limit
		// rows ordered by sort and dir. These keys are added to the caller's params object.
		params.put("limit", limit);
		params.put("sort", sort);
		params.put("dir", dir);
		
		//请求url
		getData(params,"/BPMService/BPMServiceHandler.ashx");
	}
	
	/**
	 * 获取更多数据，从已有列表的末尾开始获取
	 */
	public void getMore(RequestParams params){
		netWorkRunType = JZMessage.GET_MORE;
		//如果数量已经获取完成
		if(datalist.size() == total){
			// Here the loaded size equals the inherited total, e.g. 45 of 45. No request is made,
			// and GET_DATA_ALL is sent only once until getData resets the flag.
			if(!isShowGetAll){
				isShowGetAll = true;
				if(getMoreViewListener != null){
					getMoreViewListener.defaultCallback("GET_DATA_ALL", null);
				}
			}
		}else{			
			//避免从同一位置重复获取
			if(currentSize != datalist.size()){
				// currentSize records the size the last request was made from. Example: with 20
				// rows loaded, the first call requests start=20 and stores 20. A second call
				// before new rows arrive sees 20 == 20 and sends nothing. With an empty list and
				// currentSize 0, nothing is sent either.
				currentSize = datalist.size();
				
				//请求参数赋值
				params.put("start", datalist.size());
				params.put("limit", limit);
				params.put("sort", sort);
				params.put("dir", dir);
				
				// GET_MORE is announced before the request is sent, and isRunGetMore stays true
				// until onSuccess clears it.
				runGetMore();
				//请求url
				getData(params,"/BPMService/BPMServiceHandler.ashx");
			}
		}
	}
	
	/**
	 * 根据页码获取更多数据
	 */
	public void getMore(RequestParams params,int numPage){
		netWorkRunType = JZMessage.GET_MORE;
		//如果数量已经获取完成
		if(datalist.size() == total){
			if(!isShowGetAll){
				isShowGetAll = true;
				if(getMoreViewListener != null){
					getMoreViewListener.defaultCallback("GET_DATA_ALL", null);
				}
			}
		}else{			
			// This overload has no repeat guard, so each call sends a request; currentSize only
			// records the current size.
			currentSize = datalist.size();
			
			//请求参数赋值
			params.put("start", getStartByPageNum(numPage));
			// start comes from the page number alone, e.g. page 3 with limit 20 gives start 40,
			// however many rows are loaded.
			params.put("limit", limit);
			params.put("sort", sort);
			params.put("dir", dir);
			
			runGetMore();
			//请求url
			getData(params,"/BPMService/BPMServiceHandler.ashx");
		}
	}
	
	/**
	 * 执行获取更多
	 */
	private void runGetMore() {
		isRunGetMore = true;
		if(getMoreViewListener != null){
			getMoreViewListener.defaultCallback("GET_MORE", null);
		}
	}
	
	/**
	 * 解析并保存角色数据
	 * @param jsonObject
	 * @throws JSONException 
	 */
	public void setRoleAction(JSONObject jsonObject) throws JSONException{
		// A null reply or a missing RoleAction object keeps the previous roleActionBean, so
		// earlier permissions stay in effect.
		if(jsonObject != null){
			//角色数据
			JSONObject optJSONObject = jsonObject.optJSONObject("RoleAction");
			if(optJSONObject != null){
				roleActionBean = GlobalVariable.gson.fromJson(optJSONObject.toString(), RoleActionBean.class);
			}
		}
	}
	
	/**
	 * 获取总页数
	 * @return
	 */
	private int computePageTotal() {
		
		// Rounds up. Total 45 with limit 20 gives 45/20 = 2, plus 1 for the remainder of 5, so 3
		// pages; total 40 gives exactly 2.
		if(total%limit == 0){
			return total/limit;
		}else{
			return total/limit + 1;
		}
	}
	
	/**
	 * 根据页码获取起始Start
	 * @param numPage
	 * @return
	 */
	protected int getStartByPageNum(int numPage){
		// Pages are 1-based: page 1 maps to start 0 and page 2 to limit; page 0 or below gives a
		// negative start.
		return (numPage - 1) * limit;
	}
	
	//============================set get 方法区域=======================================================//
	
	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public RoleActionBean getRoleActionBean() {
		return roleActionBean;
	}

	public ArrayList<V> getDatalist() {
		return datalist;
	}

	public void setDatalist(ArrayList<V> datalist) {
		// Replaces the list object itself, so later clear() calls and size checks act on the list
		// passed in here.
		this.datalist = datalist;
	}

	public void setRoleActionBean(RoleActionBean roleActionBean) {
		this.roleActionBean = roleActionBean;
	}

	public boolean isShowError() {
		return isShowError;
	}

	public void setIsShowError(boolean isShowError) {
		this.isShowError = isShowError;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getLimit() {
		return limit;
	}

	public String getSort() {
		return sort;
	}

	public String getDir() {
		return dir;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public int getNetWorkRunType() {
		return netWorkRunType;
	}

	public void setNetWorkRunType(int netWorkRunType) {
		this.netWorkRunType = netWorkRunType;
	}

	public void setGetMoreViewListener(JZDefaultCallbackListener getMoreViewListener) {
		this.getMoreViewListener = getMoreViewListener;
	}

}
