/*
 * Holds an in-memory list of Chat items. Callers can fill it in bulk or one item at a time,
 * replace an existing entry, and age every entry by a fixed number of seconds.
 */
package com.solrato.containers;

import com.solrato.adapter.itemproperty.Chat;

import java.util.ArrayList;
import java.util.List;

public class ChatDataContainer {


    private List<Chat> chatList = new ArrayList<>();

    public void addList(List<Chat> pList) {
        if (pList != null) {
            chatList.addAll(pList);
        }
    }

    /**
     * Only the first element equal to pObject is removed, and break ends the loop right after that
     * removal. pObject is then appended, so a matching chat moves to the end of the list instead
     * of keeping its old position.
     */
    public void addNewObjectToList(Chat pObject) {
        if (chatList != null) {
            for (Chat chat : chatList) {
                if (chat.equals(pObject)) {
                    chatList.remove(chat);
                    break;
                }
            }
            chatList.add(pObject);
        }
    }

    public void updateTime() {
        if (chatList != null && chatList.size() != 0) {
            for (Chat chat : chatList) {
                // Each call adds exactly 60 seconds to every chat; for example, a chat at 120
                // becomes 180.
                chat.setSeconds(chat.getSeconds() + 60);
            }
        }
    }

    public void add(Chat pObject){
        if(chatList==null){
            chatList = new ArrayList<>();
        }
        chatList.add(pObject);
    }

    public List<Chat> getChatList() {
        return chatList;
    }

    public void setChatList(List<Chat> chatList) {
        this.chatList = chatList;
    }
}
