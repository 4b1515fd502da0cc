/*
 * Renders a chat-style comment list in a RecyclerView, with one CommentItemPresenter per row. The
 * sender flag and the message type (1 text, 2 image, 3 voice, 4 video) together pick one of eight
 * layouts and holder classes. On each bind the adapter links the presenter to its holder and
 * position, shows a spinning icon while the item is newly built, loads the sender's avatar and
 * fills the type-specific content. Image clicks go to the list presenter, and voice clicks go to
 * the row's own presenter. updataImg applies an image URL only when its position still matches the
 * holder, so a late result for a recycled row is dropped.
 */
package com.jz.bpm.module.other.comment.ui.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.adapter.RecyclerFaultToleranceAdapter;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.model.UserHeadImageModel;
import com.jz.bpm.module.form.data.net.model.helper.SubFormDataModeHelper;
import com.jz.bpm.module.other.comment.presenter.CommentItemPresenter;
import com.jz.bpm.module.other.comment.presenter.CommentPresenter;
import com.jz.bpm.module.other.comment.view.CommentViewInterface;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 评论列表适配器
 */
public class CommentViewAdapter extends RecyclerFaultToleranceAdapter<CommentItemPresenter, CommentViewAdapter.CommentViewBaseHolder> {

    CommentViewInterface mView;
    CommentPresenter mPresenter;
    SubFormDataModeHelper subFormDataModeHelper;
    /**
     * View type codes: a type sent by this user equals the message type, and the same type from
     * another user adds 10 (for example, a voice message from someone else is 13).
     */
    final int VIEWTYPE_MY_TEXT = 1;
    final int VIEWTYPE_MY_IMG = 2;
    final int VIEWTYPE_MY_VIOSE = 3;
    final int VIEWTYPE_MY_VIDEO = 4;
    final int VIEWTYPE_OTHER_TEXT = 11;
    final int VIEWTYPE_OTHER_IMG = 12;
    final int VIEWTYPE_OTHER_VOICE = 13;
    final int VIEWTYPE_OTHER_VIDEO = 14;


    /**
     * The list presenter stored here receives image clicks from CommentViewImgHolder.
     */
    public CommentViewAdapter(Context context, CommentPresenter presenter, CommentViewInterface view) {
        super(context);
        mPresenter = presenter;
        mView = view;
    }

    // 消息类型：1 文本，2 图片，3 语音，4 视频
    @Override
    public int getItemViewType(int position) {
        // Trace: isSender false and messageType 2 gives VIEWTYPE_OTHER_IMG (12). Any message type
        // outside 1 to 4 falls through to 0, which no case in callOnCreateViewHolder matches, so
        // the holder returned there stays null.
        CommentItemPresenter ItemPresenter = getItem(position);
        int messageType = ItemPresenter.getData().getMessageType();
        if (ItemPresenter.isSender()) {
            if (messageType == 1) {
                return VIEWTYPE_MY_TEXT;
            } else if (messageType == 2) {
                return VIEWTYPE_MY_IMG;
            } else if (messageType == 3) {
                return VIEWTYPE_MY_VIOSE;
            } else if (messageType == 4) {
                return VIEWTYPE_MY_VIDEO;
            }
        } else {
            if (messageType == 1) {
                return VIEWTYPE_OTHER_TEXT;
            } else if (messageType == 2) {
                return VIEWTYPE_OTHER_IMG;
            } else if (messageType == 3) {
                return VIEWTYPE_OTHER_VOICE;
            } else if (messageType == 4) {
                return VIEWTYPE_OTHER_VIDEO;
            }
        }
        return 0;
    }

    @Override
    public CommentViewBaseHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        CommentViewBaseHolder holder = null;
        View view;
        switch (viewType) {
            case VIEWTYPE_MY_TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_comment_my_text, parent, false);
                holder = new CommentViewTextHolder(view);
                break;
            case VIEWTYPE_MY_IMG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_comment_my_img, parent, false);
                holder = new CommentViewImgHolder(view);
                break;
            case VIEWTYPE_MY_VIOSE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_comment_my_voice, parent, false);
                holder = new CommentViewVoiceHolder(view);
                break;
            // Video rows use the generic my/other layouts with CommentViewMyHolder and
            // CommentViewOtherHolder, not CommentViewVideoHolder.
            case VIEWTYPE_MY_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_comment_my, parent, false);
                holder = new CommentViewMyHolder(view);
                break;
            case VIEWTYPE_OTHER_TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_comment_other_text, parent, false);
                holder = new CommentViewTextHolder(view);
                break;
            case VIEWTYPE_OTHER_IMG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_comment_other_img, parent, false);
                holder = new CommentViewImgHolder(view);
                break;
            case VIEWTYPE_OTHER_VOICE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_comment_other_voice, parent, false);
                holder = new CommentViewVoiceHolder(view);
                break;
            case VIEWTYPE_OTHER_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_comment_other, parent, false);
                holder = new CommentViewOtherHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void callOnBindViewHolder(final CommentViewBaseHolder h, int position) throws Exception {
        final CommentItemPresenter ItemPresenter = getItem(position);
        // Holders are recycled, so the stored position and the presenter's link to this holder are
        // reset on every bind. updataImg and the voice click depend on h.position.
        h.position = position;
        ItemPresenter.setView(h);
        ItemPresenter.setPosition(position);
        // A newly built item shows the rotating spin icon; any other item hides it and cancels the
        // animation.
        h.isShowSpinIcon(ItemPresenter.isNewBuild());


        String userId = ItemPresenter.getData().getUserId();

        // Avatar lookup: when the cache has a usable URL it is loaded directly. An empty value or
        // the literal text "null" passes null to the loader, so the loader shows its empty-URI
        // image. A user missing from the cache is fetched through UserHeadImageModel into the same
        // view.
        if (UserManager.imageUrlHashMap.containsKey(userId)) {
            String uri = UserManager.imageUrlHashMap.get(userId);
            if (!StringUtil.isNull(uri) && !uri.equals("null")) {
                ImageLoader.getInstance().displayImage(UserManager.imageUrlHashMap.get(userId), h.headImage, GlobalVariable.listIconOptions);
            } else {
                ImageLoader.getInstance().displayImage(null, h.headImage, GlobalVariable.listIconOptions);
            }
        } else {
            new UserHeadImageModel(mContext).getData(userId, h.headImage);
        }
        h.time.setText(String.valueOf(ItemPresenter.getData().getSendingTime()));
        h.name.setText(String.valueOf(ItemPresenter.getData().getUserName()));

        // Only types 1 to 3 get content filled here. Video rows and unknown types show just the
        // avatar, time and name set above.
        int messageType = DataUtil.doubleToInt(ItemPresenter.getData().getMessageType());

        if (messageType == 1) {
            updateViewText(h, ItemPresenter);
        } else if (messageType == 2) {
            updateViewImg(h, ItemPresenter);
        } else if (messageType == 3) {
            updataViewVoice(h, ItemPresenter);
        }

    }

    private void updateViewText(CommentViewBaseHolder h, CommentItemPresenter ItemPresenter) {
        // The cast holds because getItemViewType derives the holder class from the same message
        // type.
        CommentViewTextHolder holder = (CommentViewTextHolder) h;
        holder.text.setText(ItemPresenter.getData().getMessageContent());
    }

    private void updateViewImg(CommentViewBaseHolder h, final CommentItemPresenter ItemPresenter) {
        CommentViewImgHolder holder = (CommentViewImgHolder) h;
        // The order index is stored as a Long tag, which CommentViewImgHolder.onClick reads back
        // and passes to mPresenter.showImage.
        holder.img.setTag(Long.valueOf(ItemPresenter.getData().getOrderIndex()));
        // The loading placeholder replaces whatever image a recycled row showed before the
        // presenter supplies the real one.
        holder.showLoadingImg();
        ItemPresenter.showImage();
    }

    private void updataViewVoice(CommentViewBaseHolder h, CommentItemPresenter ItemPresenter) {
        CommentViewVoiceHolder holder = (CommentViewVoiceHolder) h;
        // Shows the duration followed by a double quote as a seconds mark, for example 12".
        holder.secondText.setText(ItemPresenter.getData().getRecordDuration() + "\"");
        holder.setVioceLength(ItemPresenter.getData().getRecordDuration());
        // The playing state is set again on every bind, because a recycled holder may still show
        // another row's animation.
        if (ItemPresenter.isPlayingVoice()) {
            holder.startAnimation(ItemPresenter.isSender());
        } else {
            holder.stopAnimation(ItemPresenter.isSender());
        }
    }

    /**
     * Holder基类
     */
    public class CommentViewBaseHolder extends JZViewHolder {
        ImageView headImage;
        TextView name;
        TextView time;
        JZIconTextView spinIcon;
        ObjectAnimator spinAnimator;
        int position;
        /**
         * Milliseconds for one full turn of the spin icon.
         */
        int spinAnimatorTime = 1000;

        public CommentViewBaseHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            spinIcon = (JZIconTextView) itemView.findViewById(R.id.spin_icon);
            // With a single value, the animator rotates from the view's current rotation to 360
            // degrees, and it repeats without end.
            spinAnimator = ObjectAnimator.ofFloat(spinIcon, "rotation", 360);
            spinAnimator.setDuration(spinAnimatorTime);
            spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }

        /**
         * Hides the icon and stops the rotation only when it has started.
         */
        public void hintSpinIcon() {
            spinIcon.setVisibility(View.GONE);
            if (spinAnimator.isStarted()) {
                spinAnimator.cancel();
            }
        }

        public void showSpinIcon() {
            // Sets the spin glyph each time before showing the icon.
            spinIcon.setText(R.string.ic_jz_spin);
            spinIcon.setVisibility(View.VISIBLE);
            if (!spinAnimator.isStarted()) {
                spinAnimator.start();
            }
        }

        public void isShowSpinIcon(boolean isNewBuild) {
            if (isNewBuild) {
                showSpinIcon();
            } else {
                hintSpinIcon();
            }

        }


    }

    /**
     * 文本Holder
     */
    public class CommentViewTextHolder extends CommentViewBaseHolder implements View.OnLongClickListener {
        TextView text;
        RelativeLayout bg;

        public CommentViewTextHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            bg = (RelativeLayout) itemView.findViewById(R.id.text_bg);
            // onLongClick returns false, so the long press is not consumed and other handlers
            // still receive it.
            bg.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {

            return false;
        }

    }

    /**
     * 图片Holder
     */
    public class CommentViewImgHolder extends CommentViewBaseHolder implements View.OnClickListener {
        ImageView img;

        public CommentViewImgHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            img.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag was set by updateViewImg in the adapter. It must be a Long, or this cast
            // fails.
            mPresenter.showImage((Long) v.getTag());
        }

        public void updataImg(String url, int position) {
            // Ignores results for a position this holder no longer shows after recycling.
            if (this.position == position) {
                ImageLoader.getInstance().displayImage(url, img, GlobalVariable.listIconOptions);
            }
        }

        public void showLoadingImg() {
            img.setImageResource(R.drawable.jz_img_loading);
        }

    }

    /**
     * 视频Holder
     */
    public class CommentViewVideoHolder extends CommentViewBaseHolder implements View.OnClickListener {

        public CommentViewVideoHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * 语音Holder
     */
    public class CommentViewVoiceHolder extends CommentViewBaseHolder implements View.OnClickListener {
        ImageView vioceImg;
        RelativeLayout bg;
        RelativeLayout contain;
        TextView secondText;

        public CommentViewVoiceHolder(View itemView) {
            super(itemView);
            vioceImg = (ImageView) itemView.findViewById(R.id.voice_icon);
            bg = (RelativeLayout) itemView.findViewById(R.id.text_bg);
            bg.setOnClickListener(this);
            contain = (RelativeLayout) itemView.findViewById(R.id.contain);
            secondText = (TextView) itemView.findViewById(R.id.second_text);
        }

        @Override
        public void onClick(View v) {
            // Looks up the item by the position stored at the last bind, so playVoice runs on the
            // row shown now.
            CommentItemPresenter ItemPresenter = getItem(position);
            ItemPresenter.playVoice();
        }


        public void stopAnimation(boolean isSender) {
            if (isSender) {
                vioceImg.setImageResource(R.drawable.jz_icon_chat_send_voice);
            } else {
                vioceImg.setImageResource(R.drawable.jz_icon_chat_receive_voice);
            }
        }

        public void startAnimation(boolean isSender) {
            if (isSender) {
                vioceImg.setImageResource(R.drawable.animation_comment_voice_send);
            } else {
                vioceImg.setImageResource(R.drawable.animation_comment_voice_receive);
            }
            // The drawable set just above must be an AnimationDrawable for this cast to succeed.
            AnimationDrawable animationDrawable = (AnimationDrawable) vioceImg.getDrawable();
            animationDrawable.start();
        }


        // 按语音时长分段计算气泡宽度
        public void setVioceLength(int second) {
            // Works out the bubble width in design dp, piecewise, with a maximum of 240 and a
            // minimum of 40. Below 5 s the width is 40. From 5 to 9 s it is 40 + 40·(s−5)/5, so 7
            // s gives 56. From 10 to 29 s it is 80 + 80·(s−10)/20, so 20 s gives 120. From 30 to
            // 59 s it is 160 + 80·(s−30)/30, so 45 s gives 200. At 60 s and above it is 240.
            // Negative values get the minimum.
            double outLength;
            double maxLength = 240;
            double minLength = maxLength / 6;
            if (second < 5) {
                outLength = minLength;
            } else if (second < 10) {
                outLength = minLength + minLength * ((second - 5.0) / 5);
            } else if (second < 30) {
                outLength = maxLength / 3 + maxLength / 3 * ((second - 10.0) / 20);
            } else if (second < 60) {
                outLength = maxLength / 3 * 2 + maxLength / 3 * ((second - 30.0) / 30);
            } else {
                outLength = maxLength;
            }

            // The width is truncated to whole dp before being converted to pixels.
            int width = (int) outLength;
            width = DisplayManager.designedDP2px(width);
            // Fresh LayoutParams replace the ones on contain, so any RelativeLayout rules or
            // margins the layout XML gave contain no longer apply.
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearParams.width = width;
            contain.setLayoutParams(linearParams);

        }
    }

    /**
     * 自己发送消息Holder
     */
    public class CommentViewMyHolder extends CommentViewBaseHolder implements View.OnLongClickListener {
        /**
         * These fields hide the base class fields of the same names. Both look up R.id.spin_icon,
         * so each holder of this class has two animators on one view. The overridden show and hide
         * methods below use only these.
         */
        JZIconTextView spinIcon;
        ObjectAnimator spinAnimator;
        int spinAnimatorTime = 1000;

        public CommentViewMyHolder(View itemView) {
            super(itemView);
            spinIcon = (JZIconTextView) itemView.findViewById(R.id.spin_icon);
            spinAnimator = ObjectAnimator.ofFloat(spinIcon, "rotation", 360);
            spinAnimator.setDuration(spinAnimatorTime);
            spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }

        @Override
        public boolean onLongClick(View v) {

            return false;
        }

        @Override
        public void hintSpinIcon() {
            spinIcon.setVisibility(View.GONE);
            if (spinAnimator.isStarted()) {
                spinAnimator.cancel();
            }
        }

        @Override
        public void showSpinIcon() {
            // Unlike the base version, this does not set the spin glyph text, so the icon keeps
            // whatever text the layout gives it.
            spinIcon.setVisibility(View.VISIBLE);
            if (!spinAnimator.isStarted()) {
                spinAnimator.start();
            }
        }

    }

    /**
     * 别人发送消息Holder
     */
    public class CommentViewOtherHolder extends CommentViewBaseHolder implements View.OnLongClickListener, View.OnClickListener {
        /**
         * These fields hide the base fields of the same names but are found by the same ids, so
         * they refer to the same views. callOnBindViewHolder writes through the base-typed
         * reference and so uses the base fields.
         */
        ImageView headImage;
        TextView text;
        TextView name;
        TextView time;
        RelativeLayout bg;
        TextView recordDurationText;
        ImageView img;

        public CommentViewOtherHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
            text.setOnClickListener(this);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            bg = (RelativeLayout) itemView.findViewById(R.id.text_bg);
            bg.setOnLongClickListener(this);
            recordDurationText = (TextView) itemView.findViewById(R.id.record_duration_text);
            // The record duration label starts hidden for these rows.
            recordDurationText.setVisibility(View.GONE);
            img = (ImageView) itemView.findViewById(R.id.img);
            img.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        @Override
        public void onClick(View v) {
        }
    }

    public void setSubFormDataModeHelper(SubFormDataModeHelper subFormDataModeHelper) {
        this.subFormDataModeHelper = subFormDataModeHelper;
    }
}
