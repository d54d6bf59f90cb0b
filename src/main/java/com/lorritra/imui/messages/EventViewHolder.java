/*
 * Turns system and event messages in a chat list into a single line of text, sometimes styled,
 * inside a padded bubble, and can add an action button under it. onBind picks the text from the
 * message type, style and status. Group events go through getGroupMessage, and robot join or leave
 * events go on to getRobotMessage. Both first build a sentence with bracketed "[id]" placeholders,
 * then swap each matched placeholder for the member's display name carrying a clickable UserSpan.
 * Every bind first resets the bubble background, the padding and the hidden action button, then
 * individual branches change them, so a recycled row never keeps the previous message's layout.
 */
package com.lorritra.imui.messages;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.framework.model.GroupUser;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheUserData;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.selectedview.CustomLinkMovementMethod;
import com.lorritra.framework.view.selectedview.IntentRange;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.models.GameDetail;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.IUser;
import com.lorritra.imui.messages.bean.RobotMessageBean;
import com.lorritra.imui.utils.UserSpannableUtil;
import com.lorritra.imui.view.UserSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Row holder for event messages. It shares mIsSender, mDateTv, mContext, mMsgListAdapter and
 * mMsgClickListener with BaseMessageViewHolder, and onBind reads the adapter's group and admin
 * flags and channel id on each bind.
 */
public class EventViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    /**
     * Holds the final event text; onBind gives it a link movement method so UserSpan names are
     * clickable.
     */
    private TextView mEvent;
    /**
     * Bubble around the event text; its background and padding are set again on every bind.
     */
    private LinearLayout mll_event;
    /**
     * Extra description block shown only for type 51 messages and hidden on every other bind.
     */
    private LinearLayout mll_private_des;


    /**
     * Action button that serves as "re-edit" for the sender's recalled text messages and as "go
     * to" for some group join requests. Its click always goes to onReEdit.
     */
    private TextView mTv_edit;
    /**
     * isSender fixes the wording used for the sender in recall, private-chat and self-destruct
     * texts for the life of this holder.
     */
    public EventViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mDateTv = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mll_event = itemView.findViewById(R.id.ll_event);
        mll_private_des = itemView.findViewById(R.id.ll_private_des);
        mEvent = itemView.findViewById(R.id.aurora_tv_msgitem_event);
        mTv_edit = itemView.findViewById(R.id.aurora_tv_edit);
    }

    /**
     * Picks the event text in a fixed order. Messages that are neither an event type nor a
     * non-zero status are treated as recalls. Among the rest, types 51, 61 and 70 are handled
     * inline, 41 and -1 get fixed strings, and all others, type 42 included, go through
     * getGroupMessage, which sets the text itself and returns early.
     */
    @Override
    public void onBind(final MESSAGE message) {
        super.onBind(message);
        // Set on each bind so spans from getGroupMessage and getRobotMessage react to taps.
        mEvent.setMovementMethod(CustomLinkMovementMethod.getInstance());
        // Fallback text, kept when no branch below matches, for example type 61 with a style other
        // than 61.
        String event = AppUtils.getApplication().getString(R.string.current_not_support_type);
        // Reset before any branch so a recycled row never keeps a button shown for an earlier
        // message; only the recall and join-request branches show it again.
        mTv_edit.setVisibility(View.GONE);
        mll_private_des.setVisibility(View.GONE);
        // The listener captures this bind's message, so a tap always refers to the row's current
        // message, whichever label the button carries.
        mTv_edit.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onReEdit(message);
            }
        });

        // Default bubble look. Branches for inline texts such as distance, screenshot, recall and
        // calls then remove the background and padding.
        mll_event.setPadding(0, AppUtils.dip2px(8), 0, AppUtils.dip2px(8));

        mll_event.setBackground(mContext.getResources().getDrawable(R.drawable.shape_event_txt));
        // Status alone can send a non-event type here; only a message that is not an event type
        // and has status 0 reaches the recall branch.
        if (message.isEventMsg(message.getType()) || message.getStatus() != 0) {
            // Private-chat start: shows the description block and uses larger vertical padding,
            // 16dp on top and 24dp below.
            if (message.getType() == 51) {
                mll_private_des.setVisibility(View.VISIBLE);
                mll_event.setPadding(0, AppUtils.dip2px(16), 0, AppUtils.dip2px(24));
                IUser user = message.getFromUser();
                if (mIsSender) {
                    event = AppUtils.getApplication().getString(R.string.you_create_privay_chat);
                } else {
                    event = AppUtils.getApplication().getString(R.string.opposite_invite_you_into_chat);
                }
            } else if (message.getType() == 61) {
                // Nearby event: getText must hold a decimal distance in metres, because
                // Double.parseDouble throws on anything else.
                if (message.getStyle() == 61) {
                    mll_event.setBackground(null);
                    mll_event.setPadding(0, 0, 0, 0);
                    double data = Double.parseDouble(message.getText());
                    // Distances are rounded up. 250.3 gives "251m", and 1500 gives ceil(1.5) = 2,
                    // so "2km".
                    if (data < 1000) {
                        data = Math.ceil(data);
                        event = AppUtils.getApplication().getString(R.string.nearby_event, ((int) data) + "m");
                    } else {
                        data = Math.ceil(data / 1000);
                        event = AppUtils.getApplication().getString(R.string.nearby_event, ((int) data) + "km");
                    }

                }
            } else if (message.getType() == 70) {
                // getFromUser must be non-null for type 70; the name is resolved for the adapter's
                // current channel.
                IUser user = message.getFromUser();
                event = String.format(AppUtils.getApplication().getString(R.string.contact_new_register), user.getDisplayName(mMsgListAdapter.getChannelId()));
            } else {
                // Self-destruct setting change. The raw text is a duration label. The text built
                // here does not stay plain, because type 42 then falls to the final else and
                // passes through getGroupMessage, which leaves it unchanged unless isGroupEvent
                // accepts the message.
                if (message.getType() == 42) {
                    String defUserpriv = message.getText();
                    if (mMsgListAdapter.isGroup()) {
                        event = getGroupPrivateMessage(message, defUserpriv);
                    } else {
                        event = getPrivateMessage(message, defUserpriv);
                    }
                }

                if (message.getType() == 41) {
                    mll_event.setBackground(null);
                    mll_event.setPadding(0, 0, 0, 0);
                    // Screenshot notice: compares the sender id with the cached current-user id to
                    // choose between "you" and "the other side".
                    if (CacheUserData.getInstance().readPersonID().equals(message.getFromUser().getId())) {
                        event = AppUtils.getApplication().getString(R.string.screenshoted, AppUtils.getApplication().getString(R.string.you));
                    } else {
                        event = AppUtils.getApplication().getString(R.string.screenshoted, AppUtils.getApplication().getString(R.string.opposite));
                    }
                } else if (message.getType() == -1) {
                    mll_event.setBackground(null);
                    mll_event.setPadding(0, 0, 0, 0);
                    event = AppUtils.getApplication().getString(R.string.you_is_blacklist);
                    // Style -1 sets the same blacklist text as the line above, so the style does
                    // not change the result.
                    if (message.getStyle() == -1) {
                        event = AppUtils.getApplication().getString(R.string.you_is_blacklist);
                    }
                } else {
                    // The builder may carry UserSpans, so it is set directly and the method
                    // returns before the plain-string setText at the end.
                    SpannableStringBuilder finalMessage = getGroupMessage(message, event);
                    mEvent.setText(finalMessage);
                    return;
                }
            }
        } else {
            // Recall branch. The default wording says the other side recalled; the sender and
            // group cases below replace it.
            mll_event.setBackground(null);
            mll_event.setPadding(0, 0, 0, 0);
            event = AppUtils.getApplication().getString(R.string.opposite_recall_messge);
            if (mIsSender) {
                event = AppUtils.getApplication().getString(R.string.you_recall_message);
                // Only recalled messages of type 1 offer re-edit, through the shared button whose
                // click calls onReEdit.
                if (message.getType() == 1) {
                    mTv_edit.setText(R.string.reedit);
                    mTv_edit.setVisibility(View.VISIBLE);
                }
            } else {
                // In groups the recaller's name is prefixed when known; otherwise the generic
                // "other side recalled" text stays.
                if (mMsgListAdapter.isGroup() && message.getFromUser() != null) {
                    event = message.getFromUser().getDisplayName(mMsgListAdapter.getChannelId()) + AppUtils.getApplication().getString(R.string.recall_message_o);
                }
            }
        }
        // Reached by every path except the getGroupMessage one, which returns earlier.
        mEvent.setText(event);
    }

    /**
     * Copies the list's date style onto the date label and caps the event text width.
     */
    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mDateTv.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(),
                style.getDatePaddingRight(), style.getDatePaddingBottom());
        mDateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        mDateTv.setBgColor(style.getDateBgColor());
        // Width cap is the screen width minus 12dp, 30dp and 60dp, so 102dp in total; longer text
        // wraps.
        int maxWidth = AppUtils.getScreenWidth() - AppUtils.dip2px(12) - AppUtils.dip2px(30) - AppUtils.dip2px(60);
        mEvent.setMaxWidth(maxWidth);
    }


    //获取机器人提示文本
    private SpannableStringBuilder getRobotMessage(MESSAGE message, String event) {
        // Robot add or remove text for types 63 and 64, reached only from getGroupMessage. The
        // incoming event text is the fallback if the message body does not parse into a
        // RobotMessageBean.
        SpannableStringBuilder builder = new SpannableStringBuilder(event);
        // The robot's id and name come from the message body JSON, not from the message's user
        // fields.
        RobotMessageBean messageBean = JSONUtil.toBean(message.getMessage(), RobotMessageBean.class);
        if (messageBean == null) return builder;

        //是自己操作
        boolean self;

        IUser fromUser = message.getFromUser();
        // A null sender counts as not self, so the group wording is used.
        if (fromUser != null && CacheUserData.getInstance().readPersonID().equals(fromUser.getId())) {
            self = true;
        } else {
            self = false;
        }

        // Wraps the robot id as "[id]" so the placeholder pass below can find it; other types keep
        // the incoming event text.
        if (message.getType() == 63) {
            //机器人入群
            event = "[" + messageBean.getId() + "]";
            if (self) {
                event = AppUtils.getApplication().getString(R.string.you_add_robot_event, event);
            } else {
                event = AppUtils.getApplication().getString(R.string.group_add_robot_event, event);
            }
        } else if (message.getType() == 64) {
            event = "[" + messageBean.getId() + "]";
            if (self) {
                event = AppUtils.getApplication().getString(R.string.you_remove_robot_event, event);
            } else {
                event = AppUtils.getApplication().getString(R.string.group_remove_robot_event, event);
            }
        }

        // Rebuilt because event may have been reassigned above; the builder made at the start held
        // the old text.
        builder = new SpannableStringBuilder(event);

        // The single parsed robot is the only candidate that a placeholder can match.
        List<RobotMessageBean> users = new ArrayList<>();
        users.add(messageBean);

        List<IntentRange> ranges;

        // Ranges are found in the plain string but applied to the builder, whose offsets shift
        // after each replacement; that is why the builder is searched again below for each match.
        ranges = UserSpannableUtil.findAllUser(event);
        for (int i = 0; i < ranges.size(); i++) {
            IntentRange range = ranges.get(i);
            String send = event.subSequence(range.start, range.end).toString();
            GroupUser user = null;
            for (RobotMessageBean messageBean1 : users) {
                // A placeholder matches only when its inner text equals the robot id exactly.
                if (StringUtils.isNotBlank(send) && send.equals(messageBean1.getId())) {
                    //群成员是机器人
                    user = new GroupUser(messageBean1.getId(), messageBean1.getRobotName());
                    user.setIoRobot(true);
                    break;

                }

            }
            if (user != null) {
                String at = user.getUserName();
                // the next "[id]" still left in the builder is the one to replace
                IntentRange builderRange = (IntentRange) UserSpannableUtil.findAllUser(builder).get(0);
                SpannableString spameUsr = new SpannableString(at);
                spameUsr.setSpan(new UserSpan(this, user), 0, at.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The range covers the id inside the brackets, so start - 1 and end + 1 also
                // remove "[" and "]". For example "[r9]" becomes the robot's name, which carries a
                // robot-flagged UserSpan.
                builder.replace(builderRange.start - 1, builderRange.end + 1, spameUsr);
            }
        }
        return builder;
    }


    /**
     * Builds group event text. It first forms a sentence with "[id]" placeholders for other
     * members and the "you" string for the current user, then replaces each placeholder with a
     * clickable display name. Messages that isGroupEvent rejects come back as the incoming text
     * unchanged.
     */
    private SpannableStringBuilder getGroupMessage(MESSAGE message, String event) {
        SpannableStringBuilder mTextBuilder = new SpannableStringBuilder(event);
        if (isGroupEvent(message)) {
            IUser inviter = message.getInvite();
            List<IUser> users = message.getInvitedUsers();
            String invitedUser = "";
            // Joins invited users with "、". Users [a, b] give "[a]、[b]". A lone current user gives
            // "you", but the current user among several stays bracketed.
            if (users != null) {
                for (IUser user : users) {
                    if (StringUtils.isNotBlank(invitedUser)) {
                        invitedUser = invitedUser + "、[" + user.getId() + "]";
                    } else {
                        if (CacheUserData.getInstance().readPersonID().equals(user.getId()) && users.size() == 1) {
                            invitedUser = mContext.getString(R.string.you);
                        } else {
                            invitedUser = "[" + user.getId() + "]";
                        }
                    }

                }
            }

            // Operator is the inviter and defaults to "you" when the message has no inviter.
            String operator = AppUtils.getApplication().getString(R.string.you);
            if (inviter != null) {
                if (CacheUserData.getInstance().readPersonID().equals(inviter.getId())) {
                    operator = AppUtils.getApplication().getString(R.string.you);
                } else {
                    operator = "[" + inviter.getId() + "]";
                }
            }
            // Sender label, also defaulting to "you" when the message has no sender.
            String fromUserId = AppUtils.getApplication().getString(R.string.you);
            if (message.getFromUser() != null) {
                if (CacheUserData.getInstance().readPersonID().equals(message.getFromUser().getId())) {
                    fromUserId = AppUtils.getApplication().getString(R.string.you);
                } else {
                    fromUserId = "[" + message.getFromUser().getId() + "]";
                }
            }

            // Any type or style without a case keeps the incoming event text, so the
            // unsupported-type fallback from onBind shows through.
            switch (message.getType()) {
                case 12:
                    if (message.getStyle() == 20) {
                        // For admins the sender's label is named; other members see the generic
                        // group-admin wording instead.
                        if (mMsgListAdapter.isAdmin()) {
                            event = AppUtils.getApplication().getString(R.string.host_recover_default_way, fromUserId);
                        } else {
                            event = AppUtils.getApplication().getString(R.string.host_recover_default_way, AppUtils.getApplication().getString(R.string.group_admin));
                        }
                    } else if (message.getStyle() == 21) {
                        if (mMsgListAdapter.isAdmin()) {
                            event = AppUtils.getApplication().getString(R.string.tips_host_use_invite, fromUserId);
                        } else {
                            event = AppUtils.getApplication().getString(R.string.tips_host_use_invite, AppUtils.getApplication().getString(R.string.group_admin));
                        }
                    } else if (message.getStyle() == 22) {
                        // Renamed by a member names that member; with no sender the host rename
                        // wording is used.
                        if (message.getFromUser() != null) {
                            event = AppUtils.getApplication().getString(R.string.mod_group_name, fromUserId, message.getText());
                        } else {
                            event = AppUtils.getApplication().getString(R.string.host_mod_group_name, message.getText());
                        }
                    } else if (message.getStyle() == 24) {
                        //变更群主
                        if (message.getFromUser() != null) {
                            // New-owner notice: the current user sees the "you have" phrasing
                            // instead of their own placeholder.
                            String text = "[" + message.getFromUser().getId() + "]";
                            if (CacheUserData.getInstance().readPersonID().equals(message.getFromUser().getId())) {
                                text = AppUtils.getApplication().getString(R.string.you_have);
                            }
                            event = AppUtils.getApplication().getString(R.string.become_new_host, text);
                        }
                    } else if (message.getStyle() == 88) {
                        //设置为管理员
                        event = AppUtils.getApplication().getString(R.string.who_added_as_a_group_administrator, invitedUser);
                    } else if (message.getStyle() == 89) {
                        //取消设置
                        event = AppUtils.getApplication().getString(R.string.who_have_been_removed_admin_permissions, invitedUser);
                    }

                    break;
                // Group creation: the sender label is put directly before the fixed suffix.
                case 11:
                    event = fromUserId + AppUtils.getApplication().getString(R.string.create_group_chat1);
                    break;
                case 16:
                    event = AppUtils.getApplication().getString(R.string.join_group);
                    break;
                // Types 14 and 15 share the same leave and kick wording.
                case 15:
                case 14:
                    // Style 27 is a leave, style 28 is a kick, and any other style keeps the
                    // incoming text.
                    if (message.getStyle() == 27) {
                        event = operator + AppUtils.getApplication().getString(R.string.leaf_group_chat);
                    } else if (message.getStyle() == 28) {
                        //踢出群
                        if (inviter != null) {
                            // 一对多踢,邀请者id
                            if (users != null && users.size() > 1) {
                                // Several users removed at once: the invited list is appended
                                // after the formatted prefix.
                                event = AppUtils.getApplication().getString(R.string.you_remove_other_from_group, operator);
                                event = event + invitedUser;
                            }
                            // 一对一被踢，被踢者是当前用户
                            else if (users != null && users.size() > 0 && CacheUserData.getInstance().readPersonID().equals(users.get(0).getId())) {
                                // A single kicked user who is the current user gets the "you were
                                // removed" wording; other single removals name both sides.
                                event = AppUtils.getApplication().getString(R.string.will_remove_group, invitedUser, operator);
                            } else {
                                event = AppUtils.getApplication().getString(R.string.who_by_who_remove_group, operator, invitedUser);
                            }
                        } else {
                            // Kick with no inviter: the operator is the "you" default set above.
                            event = AppUtils.getApplication().getString(R.string.will_remove_group, invitedUser, operator);

                        }
                    }
                    break;
                case 13:
                    // Styles 26, 25, 80 and 81 are checked one after another, not as else-ifs, but
                    // each matches only its own value.
                    if (message.getStyle() == 26) {
                        event = AppUtils.getApplication().getString(R.string.into_group_by_scan_qr, invitedUser, operator);
                    }
                    if (message.getStyle() == 25) {
                        if (users != null && users.size() > 1) {
                            event = AppUtils.getApplication().getString(R.string.invite_these_into_group, operator, invitedUser);
                        } else {
                            // An inviter with an empty id yields "[]", which is treated as no
                            // operator and shown as "you".
                            if (operator == null || operator.equals("[]")) {
                                operator = AppUtils.getApplication().getString(R.string.you);
                            }
                            event = AppUtils.getApplication().getString(R.string.invite_some_into_group, operator, invitedUser);
                        }
                    }

                    if (message.getStyle() == 80) {
                        //通过搜索群进入群
                        if (users != null && users.size() == 1 && users.get(0).getId().equals(CacheUserData.getInstance().readPersonID())) {
                            // The invited list is already "you" for a lone current user, so this
                            // reassignment gives the same string.
                            invitedUser = AppUtils.getApplication().getString(R.string.you);
                        }
                        event = AppUtils.getApplication().getString(R.string.who_join_group_by_search_group_num, invitedUser);
                    }

                    if (message.getStyle() == 81) {
                        //2维码进群
                        if (users != null && users.size() == 1 && users.get(0).getId().equals(CacheUserData.getInstance().readPersonID())) {
                            invitedUser = AppUtils.getApplication().getString(R.string.you);
                        }
                        event = AppUtils.getApplication().getString(R.string.who_join_group_by_group_url, invitedUser);
                    }

                    break;
                case 17:
                    // Invitation and join-request styles. Styles 29, 85 and 90 also show the
                    // action button with the "go to" label, whose click still goes to onReEdit.
                    if (message.getStyle() == 29) {
                        // The count is the number of invited users, and 0 when the list is null.
                        event = AppUtils.getApplication().getString(R.string.who_invite_some_group_chat, operator, String.valueOf(users == null ? 0 : users.size()));
                        mTv_edit.setText(R.string.goto_ok);
                        mTv_edit.setVisibility(View.VISIBLE);
                    } else if (message.getStyle() == 30) {
                        // Style 30 names the operator only when the inviter has a non-empty id;
                        // otherwise it falls back to the join-confirmed wording.
                        if (existOperator(message)) {
                            event = AppUtils.getApplication().getString(R.string.who_invite_some_group_chat_pluse, operator, String.valueOf(users == null ? 0 : users.size()));
                        } else {
                            event = AppUtils.getApplication().getString(R.string.who_apply_to_join_group_chat_confirmed, invitedUser);
                        }
                    } else if (message.getStyle() == 50) {
                        event = AppUtils.getApplication().getString(R.string.who_invite_some_group_chat_pluse_refused, operator, String.valueOf(users == null ? 0 : users.size()));
                    } else if (message.getStyle() == 85) {
                        //申请进群
                        event = AppUtils.getApplication().getString(R.string.who_apply_to_join_group_chat, invitedUser);
                        mTv_edit.setText(R.string.goto_ok);
                        mTv_edit.setVisibility(View.VISIBLE);
                    } else if (message.getStyle() == 86) {
                        event = AppUtils.getApplication().getString(R.string.who_apply_to_join_group_chat_confirmed, invitedUser);
                    } else if (message.getStyle() == 87) {

                        event = AppUtils.getApplication().getString(R.string.who_apply_to_join_group_chat_confirmed_refused, invitedUser);
                    } else if (message.getStyle() == 90) {
                        //申请进群
                        event = AppUtils.getApplication().getString(R.string.who_apply_to_join_group_chat, invitedUser);
                        mTv_edit.setText(R.string.goto_ok);
                        mTv_edit.setVisibility(View.VISIBLE);
                    } else if (message.getStyle() == 91) {
                        event = AppUtils.getApplication().getString(R.string.who_apply_to_join_group_chat_confirmed, invitedUser);
                    } else if (message.getStyle() == 92) {
                        event = AppUtils.getApplication().getString(R.string.who_apply_to_join_group_chat_confirmed_refused, invitedUser);
                    }
                    break;
                case 18:
                    event = AppUtils.getApplication().getString(R.string.into_group_by_qr, operator);
                    break;
                case 19:
                    // Video and voice call notices are shown without the bubble background or
                    // padding.
                    mll_event.setBackground(null);
                    mll_event.setPadding(0, 0, 0, 0);
                    if (message.getStyle() == 38) {
                        event = AppUtils.getApplication().getString(R.string.setup_video_call, fromUserId);
                    } else if (message.getStyle() == 39) {
                        event = AppUtils.getApplication().getString(R.string.video_call_end);
                    }
                    break;
                case 20:
                    mll_event.setBackground(null);
                    mll_event.setPadding(0, 0, 0, 0);
                    if (message.getStyle() == 38) {
                        event = AppUtils.getApplication().getString(R.string.setup_voice_call, fromUserId);
                    } else if (message.getStyle() == 39) {

                        event = AppUtils.getApplication().getString(R.string.voice_call_end);
                    }
                    break;
                case 60:
                    // Styles 40 and 41 need a non-null sender because its id is compared directly;
                    // 42 and 43 name the invited users.
                    if (message.getStyle() == 40) {
                        //全员禁言
                        if (CacheUserData.getInstance().readPersonID().equals(message.getFromUser().getId())) {
                            event = AppUtils.getApplication().getString(R.string.you_all_forbid);
                        } else {
                            event = AppUtils.getApplication().getString(R.string.owner_all_forbid);
                        }
                    } else if (message.getStyle() == 41) {
                        //取消全员禁言
                        if (CacheUserData.getInstance().readPersonID().equals(message.getFromUser().getId())) {
                            event = AppUtils.getApplication().getString(R.string.you_all_unforbid);
                        } else {
                            event = AppUtils.getApplication().getString(R.string.owner_all_unforbid);
                        }
                    } else if (message.getStyle() == 42) {
                        //禁言成员
                        event = AppUtils.getApplication().getString(R.string.someone_forbided, invitedUser);
                    } else if (message.getStyle() == 43) {
                        //取消成员禁言
                        event = AppUtils.getApplication().getString(R.string.someone_unforbided, invitedUser);
                    }
                    break;

                case 62:
                    // Disband notice: the sender must be non-null and is shown by display name,
                    // not as a placeholder.
                    IUser user = message.getFromUser();
                    event = String.format(AppUtils.getApplication().getString(R.string.someone_disband_group), user.getDisplayName(mMsgListAdapter.getChannelId()));

                    break;

                // Robot events leave this method here and skip the member placeholder pass below.
                case 63:
                case 64:
                    return getRobotMessage(message, event);


                case 81:
                    // Game notice needs an inviter, a sender and non-blank JSON text; otherwise
                    // the incoming text stays.
                    if (inviter != null && message.getFromUser() != null && StringUtils.isNotBlank(message.getText())) {
                        String type = "";
                        GameDetail detail = JSONUtil.toBean(message.getText(), GameDetail.class);
                        if (detail != null) {
                            // Game codes "1", "2" and "3" pick the game label; any other code
                            // leaves the label empty.
                            switch (detail.getType()) {
                                case "1":
                                    type = mContext.getString(R.string.fg_m);
                                    break;
                                case "2":
                                    type = mContext.getString(R.string.dice_m);
                                    break;
                                case "3":
                                    type = mContext.getString(R.string.coin_m);
                                    break;
                            }
                        }

                        // The four combinations of whether the sender or the inviter is the
                        // current user decide where "you" replaces a placeholder.
                        if (CacheUserData.getInstance().readPersonID().equals(message.getFromUser().getId())) {

                            if (CacheUserData.getInstance().readPersonID().equals(inviter.getId())) {
                                event = mContext.getString(R.string.join_group_game,
                                        mContext.getString(R.string.you), mContext.getString(R.string.you), type);
                            } else {
                                event = mContext.getString(R.string.join_group_game,
                                        mContext.getString(R.string.you), operator, type);
                            }
                        } else {
                            if (CacheUserData.getInstance().readPersonID().equals(inviter.getId())) {
                                event = mContext.getString(R.string.join_group_game, fromUserId, mContext.getString(R.string.you), type);
                            } else {
                                event = mContext.getString(R.string.join_group_game,
                                        fromUserId, operator, type);
                            }

                        }
                    }
                    break;

            }
            // Rebuilt from the final event string; the builder made at the start still holds the
            // incoming text.
            mTextBuilder = new SpannableStringBuilder(event);
            List<IntentRange> ranges;
            // Candidates for placeholder matching: the invited users, then the inviter, then the
            // sender.
            List<IUser> users2 = new ArrayList<>();
            if (users != null) {
                users2.addAll(users);
            }
            if (inviter != null) {
                users2.add(inviter);
            }
            // The sender is always added, even when null.
            users2.add(message.getFromUser());
            // Example: "[u1] invited [u2]" gives two ranges. The first pass swaps "[u1]" in the
            // builder for u1's name, so on the second pass the first placeholder left is "[u2]".
            ranges = UserSpannableUtil.findAllUser(event);
            for (int i = 0; i < ranges.size(); i++) {
                IntentRange range = ranges.get(i);
                String send = event.subSequence(range.start, range.end).toString();
                GroupUser user = null;
                for (IUser iUser : users2) {
                    // The first candidate whose id equals the placeholder text wins; names come
                    // from the adapter's current channel.
                    if (StringUtils.isNotBlank(send) && send.equals(iUser.getId())) {
                        user = new GroupUser(iUser.getId(), iUser.getDisplayName(mMsgListAdapter.getChannelId()));
                        break;
                    }
                }
                if (user != null) {
                    String at = user.getUserName();
                    // the next "[id]" still left in the builder is the one to replace
                    IntentRange builderRange = (IntentRange) UserSpannableUtil.findAllUser(mTextBuilder).get(0);
                    SpannableString spameUsr = new SpannableString(at);
                    spameUsr.setSpan(new UserSpan(this, user), 0, at.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Replaces the brackets together with the id by the span-carrying name; a
                    // placeholder with no matching candidate is not replaced.
                    mTextBuilder.replace(builderRange.start - 1, builderRange.end + 1, spameUsr);
                }
            }
        }
        // Either the plain incoming text, for a non-group event, or the rebuilt text with name
        // spans.
        return mTextBuilder;
    }

    /**
     * True only when the message has an inviter with a non-empty id.
     */
    private boolean existOperator(MESSAGE message) {
        IUser user = message.getInvite();
        if (user == null) return false;
        return !TextUtils.isEmpty(user.getId());

    }

    /**
     * One-to-one self-destruct notices. Styles 33, 35, 36 and 37 mention who acted and the
     * duration, 34 mentions only who acted, and other styles show the raw text.
     */
    private String getPrivateMessage(MESSAGE message, String defUserpriv) {
        mll_event.setBackground(null);
        mll_event.setPadding(0, 0, 0, 0);
        // The raw duration text is the fallback for unhandled styles.
        String event = "" + defUserpriv;
        // Actor wording depends on which side this holder shows, not on the message sender.
        String name = AppUtils.getApplication().getString(R.string.opposite);
        if (mIsSender) {
            name = AppUtils.getApplication().getString(R.string.you);
        }

        // switchStr converts the stored duration label into the localized wording before it is
        // formatted in.
        if (37 == message.getStyle()) {
            event = AppUtils.getApplication().getString(R.string.message_miss_time, name, switchStr(defUserpriv));
        } else if (35 == message.getStyle()) {
            event = AppUtils.getApplication().getString(R.string.click_message_miss_time, name, switchStr(defUserpriv));
        } else if (36 == message.getStyle()) {
            event = AppUtils.getApplication().getString(R.string.message_auto_miss, name, switchStr(defUserpriv));
        } else if (33 == message.getStyle()) {
            event = AppUtils.getApplication().getString(R.string.start_message_miss, name, switchStr(defUserpriv));
        } else if (34 == message.getStyle()) {
            event = AppUtils.getApplication().getString(R.string.close_bfr, name);
        }
        return event;
    }

    /**
     * Group self-destruct notice: style 37 states the duration, style 34 announces it was turned
     * off, and other styles keep the raw text.
     */
    private String getGroupPrivateMessage(MESSAGE message, String defUserpriv) {
        mll_event.setBackground(null);
        mll_event.setPadding(0, 0, 0, 0);
        String event = "" + defUserpriv;

        if (37 == message.getStyle()) {
            event = AppUtils.getApplication().getString(R.string.group_destruct_event, switchStr(defUserpriv));
        } else if (34 == message.getStyle()) {
            event = AppUtils.getApplication().getString(R.string.group_close_destruct_event);
        }
        return event;
    }

    /**
     * Maps the stored duration labels, running from 5 seconds to 7 days, to localized text. Some
     * become a single resource string; others join a number with a unit resource, for example "20"
     * plus the seconds unit.
     */
    private String switchStr(String opt) {
        switch (opt) {
            case "5秒":
                opt = AppUtils.getApplication().getResources().getString(R.string.five_sec);
                break;
            case "20秒":
                opt = "20" + AppUtils.getApplication().getString(R.string.sec);
                break;
            case "10秒":
                opt = AppUtils.getApplication().getResources().getString(R.string.ten_sec);
                break;
            case "30秒":
                opt = AppUtils.getApplication().getResources().getString(R.string.thirty_sec);
                break;
            case "1分钟":
                opt = AppUtils.getApplication().getResources().getString(R.string.one_min);
                break;
            case "10分钟":
                opt = "10" + AppUtils.getApplication().getString(R.string.min);
                break;
            case "20分钟":
                opt = "20" + AppUtils.getApplication().getString(R.string.min);
                break;
            case "5分钟":
                opt = AppUtils.getApplication().getResources().getString(R.string.five_min);
                break;
            case "30分钟":
                opt = AppUtils.getApplication().getResources().getString(R.string.thirty_min);
                break;
            case "1小时":
                opt = AppUtils.getApplication().getResources().getString(R.string.one_hr);
                break;
            case "6小时":
                opt = AppUtils.getApplication().getResources().getString(R.string.six_hr);
                break;
            case "3天":
                opt = "3" + AppUtils.getApplication().getString(R.string.day_a);
                break;
            case "7天":
                opt = "7" + AppUtils.getApplication().getString(R.string.day_a);
                break;
            case "12小时":
                opt = AppUtils.getApplication().getResources().getString(R.string.twelve_hr);
                break;
            case "24小时":
                opt = AppUtils.getApplication().getResources().getString(R.string.one_day);
                break;
        }
        // Labels not in the table come back unchanged.
        return opt;
    }
}
