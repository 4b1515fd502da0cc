/*
 * Binds focused workflow-instance rows of the focus list. It claims items of template type 2 that
 * carry an instance id, inflates the row layout and fills it from the JZWFListCellModel held in
 * the item's data. Each bind wires row click and long click to the adapter's listeners and shows
 * the creator's avatar from a cached drawable, a fetched file or a generated text image. It also
 * picks status text, colors and a step icon from the workflow status, resetting whatever a
 * recycled row left behind.
 */
package com.prinonor.bpm.myFocus.adapter.delegates;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterDelegate;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.conversation.ui.activity.PersonInfoActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFInfo;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.myFocus.adapter.MyFocusAdapter;
import com.prinonor.bpm.myFocus.dataModels.JZPositionFocusModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.List;

/**
 * Context, layout inflater and both listeners are inherited rather than declared here; the
 * delegate adds no fields of its own.
 */
public class WFFocusDelegate extends BaseFocusDelegate implements
		AdapterDelegate< List<JZPositionFocusModel> > {

	public WFFocusDelegate(Context context,
						   MyFocusAdapter.OnItemClickListener clickListener,
						   MyFocusAdapter.OnItemLongClickListener longClickListener){
		super(context, clickListener, longClickListener);
	}
	/**
	 * Matches only items with template type 2 and a non-null instance id; onBindViewHolder casts
	 * their data to JZWFListCellModel, which holds only after JZPositionFocusModel.init() has
	 * converted it.
	 */
	@Override
	public boolean isForViewType(@NonNull List<JZPositionFocusModel> items, int position) {
		JZPositionFocusModel m = items.get(position);
		int type = m.getTplType();
		String instanceId = m.getInstanceId();

		return type == 2 && instanceId != null;
	}

	/**
	 * Inflates with attachToRoot false because the RecyclerView attaches the row itself; parent is
	 * passed so layout params resolve.
	 */
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		WFInstanceFocusHolder vh = new WFInstanceFocusHolder(layoutInflater.inflate(R.layout.item_work_bottom, parent, false));
		return vh;
	}

	@Override
	public void onBindViewHolder(@NonNull List<JZPositionFocusModel> items, int position,
								 @NonNull RecyclerView.ViewHolder holder,
								 List<Object> payloads) {
		final JZPositionFocusModel focusModel = items.get(position);
		final JZWFListCellModel listCellModel = (JZWFListCellModel)focusModel.getData();
		final WFInstanceFocusHolder wfInstanceFocusHolder = (WFInstanceFocusHolder)holder;

		// Listeners are set on every bind so a recycled row never keeps the previous item's
		// handlers; position and focusModel are captured as they were at bind time.
		wfInstanceFocusHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null){
					clickListener.onItemClick(v,position,focusModel);
				}
			}
		});

		wfInstanceFocusHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (longClickListener != null){
					longClickListener.onItemLongClick(v,position,focusModel);
				}
				// Returning true consumes the long press, so no normal click follows it, even when
				// no long-click listener is registered.
				return true;
			}
		});


		// 头像点击
		wfInstanceFocusHolder.avatarIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonInfoActivity.toActivity(context, 0, listCellModel.getCreator());
			}
		});

		// The tag records which model this avatar currently belongs to, so the asynchronous
		// callback below can tell whether the row was rebound meanwhile.
		wfInstanceFocusHolder.avatarIv.setTag(listCellModel);
		if (listCellModel.getCreatorPortraitImage() != null) {

			wfInstanceFocusHolder.avatarIv.setImageDrawable(listCellModel.getCreatorPortraitImage());
		} else {
			// Clears any avatar left from a recycled row while the image is fetched.
			wfInstanceFocusHolder.avatarIv.setImageDrawable(null);
			listCellModel.getCreatorPortraitImageWithWidth(context, 0, new JZDataService.DataServiceGetDoneBlock() {
				@Override
				public void doneBlock(Object result, boolean isSyncReturn, JZDataService.GetDoneBlockExecutedBlock executedBlock) {

					// Identity comparison: if the holder was rebound to another item before the
					// fetch finished, the late result is dropped instead of painting the wrong
					// avatar.
					if (wfInstanceFocusHolder.avatarIv.getTag() != listCellModel) {
						return;
					}
					if (result != null) {
						Uri uri = Uri.parse("file://"+result.toString());
						ImageLoaderController.showImageAsCircle(wfInstanceFocusHolder.avatarIv,uri);
					} else {
						// No file came back, so an image generated from the creator's name is used
						// instead.
						setImage(listCellModel,wfInstanceFocusHolder.avatarIv);
					}

				}
			});
		}

		wfInstanceFocusHolder.createNameTv.setText(listCellModel.getCreatorName());
		wfInstanceFocusHolder.eventTv.setText(String.format("[%s]", listCellModel.getWFTplName()));
		// Both node labels and the preceding label's color are reset first because the status
		// branches below set them only in some cases.
		wfInstanceFocusHolder.currentNodeTv.setText("");
		wfInstanceFocusHolder.preNodeTv.setText("");
		wfInstanceFocusHolder.preNodeTv.setTextColor(wfInstanceFocusHolder.preNodeDefaultColors);

		// Completed and aborted workflows share the same icon, color and done text; for an abort
		// that text is then replaced with the ended text.
		if (listCellModel.getStatus() == JZWFInfo.Status.STATUS_COMPLETED ||
				listCellModel.getStatus() == JZWFInfo.Status.STATUS_ABORT) {
			// 已完成
			wfInstanceFocusHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_todo_list_status2));
			wfInstanceFocusHolder.currentNodeTv.setTextColor(Color.parseColor("#999999"));
			wfInstanceFocusHolder.currentNodeTv.setText(context.getString(R.string.doneStatus));

			if (listCellModel.getStatus() == JZWFInfo.Status.STATUS_ABORT) {
				wfInstanceFocusHolder.currentNodeTv.setText(context.getString(R.string.haveEnded));
			}

			if(listCellModel.isImportant()){
				wfInstanceFocusHolder.importantIv.setVisibility(View.VISIBLE);
			}else{
				wfInstanceFocusHolder.importantIv.setVisibility(View.GONE);
			}

			if(listCellModel.isUrgent()){
				wfInstanceFocusHolder.urgentIv.setVisibility(View.VISIBLE);
			}else{
				wfInstanceFocusHolder.urgentIv.setVisibility(View.GONE);
			}
		} else {
			// In the create state the preceding-node label shows the create-status text in the
			// accent color while the current-node label stays empty.
			if (listCellModel.getStatus() == JZWFInfo.Status.STATUS_CREATE) {
				// 创建状态
				wfInstanceFocusHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_todo_list_status2));
				wfInstanceFocusHolder.preNodeTv.setTextColor(Color.parseColor("#F77E59"));
				wfInstanceFocusHolder.preNodeTv.setText(context.getString(R.string.createStatus));

				if(listCellModel.isImportant()){
					wfInstanceFocusHolder.importantIv.setVisibility(View.VISIBLE);
				}else{
					wfInstanceFocusHolder.importantIv.setVisibility(View.GONE);
				}

				if(listCellModel.isUrgent()){
					wfInstanceFocusHolder.urgentIv.setVisibility(View.VISIBLE);
				}else{
					wfInstanceFocusHolder.urgentIv.setVisibility(View.GONE);
				}
			} else {
				// Any other status: each node name is shown only when checkNotNull accepts it, so
				// a rejected name leaves the label as cleared above.
				if (JZCommonUtil.checkNotNull(listCellModel.getPreNodeName())) {
					wfInstanceFocusHolder.preNodeTv.setText(listCellModel.getPreNodeName());
				}

				if (JZCommonUtil.checkNotNull(listCellModel.getCurrentNodeName())) {
					wfInstanceFocusHolder.currentNodeTv.setText(listCellModel.getCurrentNodeName());
					wfInstanceFocusHolder.currentNodeTv.setTextColor(Color.parseColor("#F77E59"));
				}

				if(listCellModel.isImportant()){
					wfInstanceFocusHolder.importantIv.setVisibility(View.VISIBLE);
				}else{
					wfInstanceFocusHolder.importantIv.setVisibility(View.GONE);
				}

				if(listCellModel.isUrgent()){
					wfInstanceFocusHolder.urgentIv.setVisibility(View.VISIBLE);
				}else{
					wfInstanceFocusHolder.urgentIv.setVisibility(View.GONE);
				}

				// The step icon separates a preceding node that is the start node (status0 icon)
				// from any later step (status1 icon).
				if (listCellModel.isPreNodeIsStartNode()){
					wfInstanceFocusHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_todo_list_status0));
				}else{
					wfInstanceFocusHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_todo_list_status1));
				}
			}
		}
	}

	/**
	 * Requests a text-based image for the creator's name and id and applies it to the given view.
	 */
	private void setImage(final JZWFListCellModel model,final ImageView ivIcon) {
		JZDataService.getInstanse().getImageWithText(context, model.getCreatorName(),
				model.getCreator(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.DataServiceGetDoneBlock() {
					@Override
					public void doneBlock(Object result, boolean isSyncReturn, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
						// Only a synchronous answer is applied, with its result cast to Drawable;
						// a result delivered later is ignored.
						if (isSyncReturn) {
							Drawable icon = (Drawable) result;
							ivIcon.setImageDrawable(icon);
						}
					}
				});
	}
	@Override
	public void destroy() {

	}

	class WFInstanceFocusHolder extends RecyclerView.ViewHolder {
		public TextView createNameTv;
		public TextView eventTv;
		public SimpleDraweeView avatarIv;
		public TextView preNodeTv;
		public TextView currentNodeTv;
		ImageView wfStepIv;
		ImageView importantIv;
		ImageView urgentIv;
		ColorStateList preNodeDefaultColors;

		public WFInstanceFocusHolder(View itemView) {
			super(itemView);

			createNameTv = (TextView) itemView.findViewById(R.id.work_bottom_personage_tv);
			eventTv = (TextView) itemView.findViewById(R.id.work_bottom_event_tv);
			avatarIv = (SimpleDraweeView) itemView.findViewById(R.id.work_bottom_avatar_iv);

			preNodeTv = (TextView) itemView.findViewById(R.id.preNodeTv);
			// Captured right after lookup, before any bind recolors the label, so onBindViewHolder
			// can restore the layout's original text colors on a recycled row.
			preNodeDefaultColors = preNodeTv.getTextColors();
			currentNodeTv = (TextView) itemView.findViewById(R.id.currentNodeTv);
			wfStepIv = (ImageView) itemView.findViewById(R.id.wfStepIv);
			importantIv = (ImageView) itemView.findViewById(R.id.importantIv);
			urgentIv = (ImageView) itemView.findViewById(R.id.urgentIv);
		}
	}

}
