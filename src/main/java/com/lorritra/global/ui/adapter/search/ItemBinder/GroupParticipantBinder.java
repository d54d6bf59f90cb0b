/*
 * Binds one group-participant search hit into an item_comprehensive_search_content row: avatar,
 * highlighted main name, an optional prefixed minor line and, for admins, a role tag. convert
 * sends tagged rows through loadAvatar, whose Glide listener recolours the tag from the avatar's
 * dominant colour once the image arrives; other rows use the plain GlideUtils loader. The
 * inShutupMemberList flag is read by both convert and onClick, so it should be set before rows are
 * bound. When it is on, rows whose channel reports getDisableSendMsg() == 1 are dimmed and their
 * clicks are not forwarded.
 */
package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.lorritra.framework.lib.combinebitmap.helper.Utils;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.ImageUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.ui.adapter.search.bean.content.GroupParticipantSearchResult;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ResUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Map;

public class GroupParticipantBinder extends BaseItemBinder<GroupParticipantSearchResult, BaseViewHolder> {
    public void setInShutupMemberList(boolean inShutupMemberList) {
        this.inShutupMemberList = inShutupMemberList;
    }

    /**
     * Off by default. When true, members with getDisableSendMsg() == 1 are drawn faded and their
     * clicks are swallowed.
     */
    private boolean inShutupMemberList = false;

    @Override
    public void convert(BaseViewHolder helper, GroupParticipantSearchResult item) {
        // The view's own context is what Glide.with and the colour lookup in loadAvatar receive.
        Context context = helper.itemView.getContext();
        ImageView iv = helper.getView(R.id.rv_head);
        final TextView ownerTag = helper.getView(R.id.owner_tag);
        ParticipantChannel participantChannel = item.getParticipantChannel();
        // The tag shows only when the channel exists and isAdmin() is true. A channel that reports
        // isOwner() but not isAdmin() falls to the else branch and gets no tag.
        if (participantChannel != null && participantChannel.isAdmin()) {
            ownerTag.setVisibility(View.VISIBLE);
            if (participantChannel.isOwner()) {
                ownerTag.setText(context.getString(R.string.group_owner_tag));
            } else if (participantChannel.isAdmin()) {
                ownerTag.setText(context.getString(R.string.group_admin_tag));
            }
            //加载头像的方法不一样


            loadAvatar(context, item.getAvatarUrl(), iv, ownerTag);
        } else {
            ownerTag.setVisibility(View.GONE);
            // Untagged rows show the default avatar drawable while loading or on failure, and need
            // none of loadAvatar's tag recolouring.
            GlideUtils.load(context, GetFileUrlUtil.getFileUrl(item.getAvatarUrl()), iv, R.drawable.icon_default_avatar);

        }

        helper.setText(R.id.tv_main_name, LightWordUtils.createLightWord(context, item.getMainInfo()));
        SpannableString cs = createMinorInfo(context, item);
        helper.setText(R.id.tv_minor_info, cs);
        // The minor line collapses when the built text is empty, which can only happen when no
        // prefix label applies and the highlighted text is itself empty.
        helper.setGone(R.id.tv_minor_info, TextUtils.isEmpty(cs.toString()));
        // Muted members are drawn at 30% opacity and all others fully opaque; this runs only in
        // mute-list mode and when the channel is present.
        if (inShutupMemberList && item.getParticipantChannel() != null)
            helper.itemView.setAlpha(item.getParticipantChannel().getDisableSendMsg() == 1 ? 0.3f : 1.0f);
    }

    /**
     * Prepends a label chosen by getMinorInfoMatchType to the minor text and moves the highlight
     * range right by the label's length, so the same characters stay highlighted. Types 2 and 22
     * share one label. Any type other than 4, 3, 2 or 22 leaves the label empty, and the minor
     * info is highlighted unchanged.
     */
    private SpannableString createMinorInfo(Context context, GroupParticipantSearchResult item) {
        String minorInfoHead = "";
        switch (item.getMinorInfoMatchType()) {
            case 4:
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_phone);
                break;
            case 3:
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_id);
                break;
            case 2:
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_nick_name);
                break;
            case 22:
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_nick_name);
                break;
        }
        if (TextUtils.isEmpty(minorInfoHead)) {
            return LightWordUtils.createLightWord(context, item.getMinorInfo());
        } else {
            LightText oldMinorLightText = item.getMinorInfo();
            // Example: with a 3-character label and a highlight over 0..4 of "abcdef", the new
            // text is the label followed by "abcdef", with the highlight at 3..7.
            LightText newMinorLightText = new LightText(
                    minorInfoHead + oldMinorLightText.getText(),
                    minorInfoHead.length() + oldMinorLightText.getStart(),
                    minorInfoHead.length() + oldMinorLightText.getEnd()
            );
            return LightWordUtils.createLightWord(context, newMinorLightText);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_content, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, GroupParticipantSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        // With no listener set, a click does nothing beyond the base class handling.
        if (eventListener != null) {
            // In mute-list mode, rows for muted members are not reported, matching their dimming
            // in convert.
            if (inShutupMemberList && data.getParticipantChannel() != null && data.getParticipantChannel().getDisableSendMsg() == 1)
                return;
            eventListener.onClickItem(data);
        }
    }

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        void onClickItem(GroupParticipantSearchResult item);
    }

    /**
     * Picks the avatar source for a tagged row. When str parses as JSON, the "PBG" and "NN" values
     * are concatenated and hashed, ".jpg" is appended, and the result names a file in the
     * userPhoto directory of the download picture folder. That file is loaded if it exists and is
     * non-empty. Otherwise the URL from GetFileUrlUtil is loaded. Both paths share one listener
     * that sees the decoded drawable.
     */
    private void loadAvatar(Context context, String str, ImageView iv, TextView ownerTag) {
        File currentFile = null;
        boolean isJson = JSONUtil.isJson(str);
        if (isJson) {
            Map<String, String> map = JSONUtil.toBean(str, new TypeToken<Map<String, String>>() {
            }.getType());
            String presignedUrl = Utils.hashKeyFormUrl(map.get("PBG") + map.get("NN")) + ".jpg";
            String currentPath = FilePathUtil.getDownloadPictureFolder() + "/" + "userPhoto" + "/" + presignedUrl;
            currentFile = new File(currentPath);
        }

        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves Glide to show the error drawable as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The drawable is turned into a bitmap for Palette, whose generate(listener) works
                // in the background and reports back through onGenerated.
                Bitmap bitmap = ImageUtil.drawableToBitmap(resource);
                Palette.from(bitmap)
                        .generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                Palette.Swatch textSwatch = palette.getDominantSwatch();
                                // With no dominant swatch, the tag keeps the colours it already
                                // had.
                                if (textSwatch == null) {
                                    return;
                                }
                                int bg = textSwatch.getRgb();
                                int textColor = textSwatch.getBodyTextColor();
                                // Avatars described by JSON force white tag text instead of the
                                // swatch's body text colour.
                                if (JSONUtil.isJson(str)) {
                                    textColor = context.getResources().getColor(R.color.white);
                                }
                                // The cast requires the tag background to be a GradientDrawable;
                                // setColor replaces its fill with the swatch colour.
                                GradientDrawable drawable = (GradientDrawable) ownerTag.getBackground();
                                drawable.setColor(bg);
                                ownerTag.setTextColor(textColor);

                                bitmap.recycle();
                            }
                        });
                // Returning false lets Glide put the drawable into the ImageView itself.
                return false;
            }
        };
        //优先加载本地头像
        RequestBuilder requestBuilder = null;
        // A non-JSON str leaves currentFile null, and a missing or zero-length file also falls
        // through to the remote URL in the else branch.
        if (currentFile != null && currentFile.exists() && currentFile.length() > 0) {
            requestBuilder = Glide.with(context).load(currentFile)
                    .placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar)
                    .listener(requestListener);

        } else {
            requestBuilder = Glide.with(context).load(GetFileUrlUtil.getFileUrl(str))
                    .placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar)
                    .listener(requestListener);
        }

        requestBuilder.into(iv);
    }

}
