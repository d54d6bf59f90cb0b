/*
 * Shared event-name constants for bus events; each value equals its field name. EventHandleService
 * acts only on user_login, user_logout, sync_user_info and health_check.
 */
package com.lorritra.global.event;

public interface EventName {
    //用户登录
    String user_login = "user_login";
    //用户登出
    String user_logout = "user_logout";
    String refresh_session = "refresh_session";
    //清空会话聊天记录
    String clear_session_messages = "clear_session_messages";
    String update_contacts = "update_contacts";
    //删除会话
    String delete_session = "delete_session";
    //会话归档
    String archive_session = "archive_session";
    //删除和改变的消息
    String refresh_changed_message = "refresh_changed_message";
    //阅后即焚
    String destroy_after_read_message = "destroy_after_read_message";
    String update_message_state = "update_message_state";
    //删除单个和多个信息
    String refresh_delete_message = "refresh_delete_message";
    /**
     * Handled by EventHandleService, which calls UserRepository.syncUserInfo.
     */
    String sync_user_info = "sync_user_info";
    String refresh_sync_message = "refresh_sync_message";
    /**
     * Handled by EventHandleService through HealthManager.INSTANCE.checkHealth.
     */
    String health_check = "health_check";
}
