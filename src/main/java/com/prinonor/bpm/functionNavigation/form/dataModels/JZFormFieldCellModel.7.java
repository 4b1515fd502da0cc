package com.prinonor.bpm.functionNavigation.form.dataModels;
import android.os.Parcelable;
import android.util.Log;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 表单控件数据源数据模型
 * 
 */

public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {
	private Object DefaultValue;
	private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;
	private Object RealDataSource;
	private Object Value;
	private HashMap<String, Object> subEntityFormDic;
	private HashMap<String, JZFormFieldCellModel> sameLineFieldsDic;
	private AtomicInteger totalSubFormLines;
	private ArrayList<String> dataSourceControllersArray;
	private int ControlTypes;
	private int PassiveValueType;
	private String PassiveValueRule;
	private int DataSourceType;
	private String DataSource;
	private String TimeZone;
	private boolean isHaveSetValue;

	/**
	 * Callback for loadDataSourceWithQueryKey. In this class every path passes true, including
	 * failed requests, so the flag only marks that loading has ended and callers are released.
	 */
	public interface FinishLoadDataSourceBlock extends Serializable {
		void doneBlock(boolean success);
	}

	/**
	 * Fills RealDataSource according to DataSourceType. Type 1 is built locally and the callback
	 * runs before returning; the other types send a request and the callback runs later from the
	 * response handler. completeBlock may be null.
	 */
	public void loadDataSourceWithQueryKey(String queryKey, final FinishLoadDataSourceBlock completeBlock) {
		// Without a usable DataSourceType nothing is loaded, but the callback still runs so a
		// waiting caller is not left hanging.
		if (!JZCommonUtil.checkNotNull(DataSourceType)) {
			if (completeBlock != null) {
				completeBlock.doneBlock(true);
			}
			return;
		}

		RequestParams params = new RequestParams();
		String entityId = null;

		// DataSource is a '|'-separated literal list, e.g. "A|B|C" gives three maps {"text":"A"},
		// {"text":"B"}, {"text":"C"}. An empty DataSource leaves RealDataSource as it was.
		if (DataSourceType == 1) {
			if (JZCommonUtil.checkNotNull(DataSource)) {
				String source[] = DataSource.split("\\|");

				ArrayList<Map<String, String>> dataSourceArrTemp = new ArrayList<>();
				for (String temp : source) {
					Map<String, String> data = new HashMap<>();
					data.put("text", temp);
					dataSourceArrTemp.add(data);
				}
				RealDataSource = dataSourceArrTemp;
			}

			if (completeBlock != null) {
				completeBlock.doneBlock(true);
			}
			return;
		} else if (DataSourceType == 2) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetDictionaryDatas);
			params.put(JZNetContacts.KEY_TypeId, DataSource);
		} else if (DataSourceType == 3) {
			// Joins the current values of the controller fields with ';' in the order of
			// dataSourceControllersArray. A null value adds an empty slot so positions stay
			// aligned: values "x", null, "z" give "x;;z". dataSourceControllersArray must be
			// non-null here, and each id must resolve in one of the two maps.
			String controllersValue = "";
			for (int i = 0; i < dataSourceControllersArray.size(); i++) {
				JZFormFieldCellModel fieldCellModel = null;
				// A field on the same line takes precedence over the form-wide field with the same
				// id.
				if (sameLineFieldsDic != null) {
					fieldCellModel = sameLineFieldsDic.get(dataSourceControllersArray.get(i));
				}

				if (fieldCellModel == null) {
					fieldCellModel = FormDicWithFieldId.get(dataSourceControllersArray.get(i));
				}

				if (fieldCellModel.Value != null) {
					controllersValue += fieldCellModel.getValue().toString();
				} else {
					controllersValue += "";
				}

				if (i < dataSourceControllersArray.size() - 1) {
					controllersValue += ";";
				}
			}

			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListDataSource);
			params.put(JZNetContacts.KEY_Data, DataSource);
			params.put(JZNetContacts.KEY_ConditionValue, controllersValue.length() > 0 ? controllersValue : "");
			params.put("query", queryKey != null ? queryKey : "");
		} else if (DataSourceType == 4 || DataSourceType == 42 || DataSourceType == 43 || DataSourceType == 44) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetPositionsByRoleId);
			params.put(JZNetContacts.KEY_RoleId, DataSource);
			params.put(JZNetContacts.KEY_WithId, DataSourceType == 42 || DataSourceType == 44 ? "true" : "false");
			if (DataSourceType == 4 || DataSourceType == 42) {
				params.put(JZNetContacts.KEY_Type, "user");
			}
		} else if (DataSourceType == 40 || DataSourceType == 41) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetRoles);
			params.put(JZNetContacts.KEY_WithId, DataSourceType == 41 ? "true" : "false");
		} else if (DataSourceType == 5) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetWareHouses);
		} else if (DataSourceType == 6) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetActiveFormTpls);
			params.put(JZNetContacts.KEY_WithId, "true");
		} else if (DataSourceType == 7) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportActiveTemplates);
			params.put(JZNetContacts.KEY_WithId, "true");
		}  else {
			// The remaining types depend only on the first controller field; later entries in
			// dataSourceControllersArray are ignored.
			String controller = null;
			if (dataSourceControllersArray != null && dataSourceControllersArray.size() > 0) {
				controller = dataSourceControllersArray.get(0);
			}

			JZFormFieldCellModel fieldCellModel = null;
			if(controller != null) {
				if(sameLineFieldsDic != null) {
					fieldCellModel = sameLineFieldsDic.get(controller);
				}
			}

			if(fieldCellModel == null && controller != null) {
				fieldCellModel = FormDicWithFieldId.get(controller);
			}

			String value = null;
			if (fieldCellModel != null && JZCommonUtil.checkNotNull(fieldCellModel.getValue())) {
				if (fieldCellModel.getValue() != null) {
					value = fieldCellModel.getValue().toString();
				}
			}
			if (DataSourceType == 45) {
				params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetPositionsByUsers);
				params.put(JZNetContacts.KEY_UserProperties, value);
				params.put(JZNetContacts.KEY_Filter, DataSource);
			} else if (DataSourceType == 46) {
				params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GETRolesByUsers);
				params.put(JZNetContacts.KEY_UserProperties, value);
				params.put(JZNetContacts.KEY_Filter, DataSource);
			}  else if (DataSourceType == 47) {
				params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetOUsByUsers);
				params.put(JZNetContacts.KEY_UserProperties, value);
				params.put(JZNetContacts.KEY_Filter, DataSource);
			} else {
				if (value != null) {
					// The entity id is taken from the braces at the end of the controller value,
					// e.g. "Orders{abc-123}" gives "abc-123".
					Pattern pattern = Pattern.compile("\\{(.*?)\\}$");
					Matcher matcher = pattern.matcher(value);
					if (matcher.find()) {
						entityId = matcher.group(0).replaceAll("[{}]", "");
					}
				}

				// Without an entity id no request is sent; RealDataSource is left unchanged and
				// the callback still runs.
				if (entityId == null) {
					if (completeBlock != null) {
						completeBlock.doneBlock(true);
					}
					return;
				}

				if (DataSourceType == 61) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListEntityField);
					params.put(JZNetContacts.KEY_Range, "all");
					params.put(JZNetContacts.KEY_EntityId, entityId);
					params.put(JZNetContacts.KEY_WithId, "true");
				} else if (DataSourceType == 62) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListSubEntityForm);
					params.put(JZNetContacts.KEY_EntityId, entityId);
					params.put(JZNetContacts.KEY_WithId, "true");
				} else if (DataSourceType == 71) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListReportData);
					params.put(JZNetContacts.KEY_ReportTplId, entityId);
					params.put(JZNetContacts.KEY_WithId, "true");
				} else if (DataSourceType == 72) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportColumns);
					params.put(JZNetContacts.KEY_ReportTplId, entityId);
				} else if (DataSourceType == 73) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportQueryColumns);
					params.put(JZNetContacts.KEY_ReportTplId, entityId);
				} else if (DataSourceType == 8) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetGraphConfigurationsByReportTemplateId);
					params.put(JZNetContacts.KEY_ReportTplId, entityId);
					params.put(JZNetContacts.KEY_WithId, "true");
				}
			}
		}

		// On success RealDataSource is replaced with the packaged response data. On either kind of
		// error it keeps its previous content, but the callback is still invoked.
		JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
			@Override
			public void successBlock(Object responseObj, String rawJsonResponse) {
				JZNetDataModel rtnData = (JZNetDataModel) responseObj;

				ArrayList<Map> dataArr = (ArrayList<Map>) rtnData.getData();
				ArrayList<Map> dataSource = packageRealDataSourceWithDataSource(dataArr);
				RealDataSource = dataSource;
				if (completeBlock != null) {
					completeBlock.doneBlock(true);
				}
			}

			@Override
			public void requestErrorBlock(Exception error) {
				if (completeBlock != null) {
					completeBlock.doneBlock(true);
				}
			}

			@Override
			public void networkErrorBlock(Exception error) {
				if (completeBlock != null) {
					completeBlock.doneBlock(true);
				}
			}
		}));
	}

	/**
	 * Applies DefaultValue and then the passive value to this field, and emits this model.
	 * isHaveSetValue is set as soon as the call is made, before any value is written. The work
	 * runs on the io scheduler, so setValue is called off the main thread.
	 */
	public Observable asyncAutoFillDefaultValue() {
		checkAutoFillTitle();
		isHaveSetValue = true;

		Observable observable;
		if (ControlTypes == 6 || !JZCommonUtil.checkNotNull(DefaultValue)) {
			observable = Observable.just(this);
		} else if (ControlTypes == 10) {
			// Sub-form default: newlines are stripped before the text is parsed as JSON.
			final String datas = DefaultValue.toString().replaceAll("\n", "");

			if (!JZCommonUtil.checkNotNull(datas)) {
				observable  = Observable.just(this);
			} else {
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(datas);
				} catch (JSONException e) {
					JZLogUtils.e(e);
				}

				JSONArray dataArr;
				if (jsonObj != null) {
					try {
						dataArr = jsonObj.getJSONArray(datas);
					} catch (JSONException e) {
						JZLogUtils.e(e);
						dataArr = null;
					}
				} else {
					dataArr = null;
				}

				if (dataArr.length() == 0) {
					DefaultValue = null;
				}

				// The row list and the line counter are reset before rows are built, because each
				// built row is appended and counted in doOnNext. Without the reset, a second run
				// would add its rows to the old ones.
				RealDataSource = new ArrayList<>();

				setTotalSubFormLines(0);

				final JSONArray finalDataArr = dataArr;
				observable = Observable.range(0, dataArr.length() - 1)
						.map(new Func1<Integer, Map<String, Object>>() {
							@Override
							public Map<String, Object> call(Integer integer) {
								Log.i("TAG", "JZFormFieldCellModel autoFillDefaultValue() start");

								JSONArray dataTemp;
								try {
									dataTemp = finalDataArr.getJSONArray(integer);
								} catch (JSONException e) {
									e.printStackTrace();
									dataTemp = null;
								}

								JZFormTemplateModel child = (JZFormTemplateModel) subEntityFormDic.get("subFormTemplate");
								Map<String, Object> datasDic = new HashMap<>();
								// Every generated row gets a fresh Id, its position as OrderIndex,
								// and is marked for creation.
								datasDic.put("Id","" + UUID.randomUUID());
								datasDic.put("OrderIndex", "" + integer);
								datasDic.put("Action", "create");
								for (int j = 0; j < dataTemp.length(); j++) {

									if (j != child.getFields().size()) {
										Map fieldCellModel = (AbstractMap) child.getFields().get(j);
										try {
											datasDic.put(fieldCellModel.get("Id").toString(), "" + dataTemp.get(j));
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
								setValue(datasDic);

								JZLogUtils.i("TAG", "JZFormFieldCellModel new start");

								return datasDic;
							}
						})
						.flatMap(new Func1<Map<String, Object>, Observable<?>>() {
							@Override
							public Observable<?> call(Map<String, Object> data) {
								JZSubFormCellModel subFormCellModel = new JZSubFormCellModel();

								// flatMap does not keep source order when inner observables
								// complete asynchronously, so RealDataSource follows completion
								// order. OrderIndex carries each row's position.
								return subFormCellModel.initAndFillDataV3(data, null, JZFormFieldCellModel.this, true, false, getMessageUUID())
										.doOnNext(new Action1<JZSubFormCellModel>() {
											@Override
											public void call(JZSubFormCellModel model) {
												totalSubFormLines.getAndIncrement();

												((ArrayList) RealDataSource).add(model);

												JZLogUtils.i("TAG", "JZFormFieldCellModel autoFillDefaultValue() end");
											}
										});
							}
						})
						.toList().map(new Func1() {
							@Override
							public Object call(Object o) {
								return JZFormFieldCellModel.this;
							}
						});
			}
		} else {
			// Deferred into the stream so the default is written on subscription, on the io
			// scheduler, not when this method is called.
			observable = Observable.just("").doOnNext(new Action1<String>() {
				@Override
				public void call(String s) {
					setValue(DefaultValue.toString());
				}
			}).map(new Func1() {
				@Override
				public Object call(Object o) {
					return JZFormFieldCellModel.this;
				}
			});
		}

		// Runs after the default is applied, so when a passive value is set it overwrites the
		// default.
		return observable.doOnNext(new Action1() {
			@Override
			public void call(Object o) {
				if (JZCommonUtil.checkNotNull(PassiveValueType)) {
					final int passiveValueType = PassiveValueType;
					if (passiveValueType == 4) {
						setValue(JZNetContacts.getCurrentUser().getUserRealName());
					} else if (passiveValueType == 5) {
						setValue(JZNetContacts.getCurrentUser().getOuName());
					} else if (passiveValueType == 6) {
						setValue(JZNetContacts.getCurrentUser().getCurrentPositionName());
					} else if (passiveValueType == 7) {
						setValue(JZNetContacts.getCurrentUser().getOuName() + "-" + JZNetContacts.getCurrentUser().getCurrentPositionName());
					} else if (passiveValueType == 8) {
						setValue(JZNetContacts.getCurrentUser().getRankName());
					} else if (passiveValueType > 8 && passiveValueType < 13 || passiveValueType > 15 && passiveValueType < 21 || passiveValueType == 23) {
						// The value is set in this callback, which may run after the model has
						// already been emitted downstream.
						JZDataService.getServerTimeWithFinishedBlock(new JZDataService.DataServiceGetDoneBlock() {
							@Override
							public void doneBlock(Object object, boolean isOriginalData, JZDataService.GetDoneBlockExecutedBlock completeBlock) {
								Date date = (Date) object;

								Calendar calendar = Calendar.getInstance();
								calendar.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
								calendar.setTime(date);

								switch (passiveValueType) {
									case 9:
										SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
										setValue(dateFormat1.format(date));
										break;
									case 10:
										setValue("" + calendar.get(Calendar.YEAR));
										break;
									case 11:
										SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM");
										setValue(dateFormat2.format(calendar.getTime()));
										break;
									case 12:
										SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM");
										setValue(dateFormat3.format(date));
										break;
									case 16:
										calendar.roll(Calendar.DATE, -1);
										Date lastDate = calendar.getTime();

										SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy-MM-dd");
										setValue(dateFormat5.format(lastDate));
										break;
									case 17:

										calendar.roll(Calendar.YEAR, -1);

										setValue("" + calendar.get(Calendar.YEAR));
										break;
									case 18:
										calendar.roll(Calendar.MONTH, -1);

										SimpleDateFormat dateFormat6 = new SimpleDateFormat("MM");
										setValue(dateFormat6.format(calendar.getTime()));
										break;
									case 19:
										SimpleDateFormat dateFormat7 = new SimpleDateFormat("HH");
										setValue(dateFormat7.format(date));
										break;
									case 20:
										calendar.roll(Calendar.HOUR_OF_DAY, -1);

										SimpleDateFormat dateFormat7a = new SimpleDateFormat("HH");
										setValue(dateFormat7a.format(calendar.getTime()));
										break;
									case 23:
										SimpleDateFormat dateFormat8 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
										setValue(dateFormat8.format(date));
										break;
									default:
										break;
								}
							}
						});
					} else if (passiveValueType == 22) {
						// Looks up a current-user property keyed by PassiveValueRule. When the
						// response is not marked as a success, the "data" entry of the raw JSON is
						// used instead. Errors are only logged and the value is left unchanged.
						RequestParams requestParams = new RequestParams();
						requestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetCurrentUserPropertyByEigenValue);
						requestParams.put(JZNetContacts.KEY_EigenValue, PassiveValueRule);
						JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), requestParams, new DisposeDataHandle(new DisposeDataListener() {
							@Override
							public void successBlock(Object responseObj, String rawJsonResponse) {
								JZNetDataModel dataModel = (JZNetDataModel) responseObj;
								if (dataModel.isSuccess()) {
									setValue(dataModel.getData());
								} else {
									Map<String, Object> dataDic = JZCommonUtil.jsonWithData(rawJsonResponse.getBytes());
									setValue(dataDic.get("data"));
								}
							}

							@Override
							public void requestErrorBlock(Exception error) {
								JZLogUtils.e(error);
							}

							@Override
							public void networkErrorBlock(Exception error) {
								JZLogUtils.e(error);
							}
						}));
					}
				}
			}
		}).map(new Func1() {
			@Override
			public Object call(Object o) {
				return JZFormFieldCellModel.this;
			}
		}).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
	}
}
