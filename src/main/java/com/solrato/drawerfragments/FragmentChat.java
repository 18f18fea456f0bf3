/*
 * One-to-one chat screen with another user, whose id, name and picture come from the fragment's
 * arguments. After setup, jsonFetchMessage loads the history with the fragment as listener, and
 * afterLoadComplete sorts it and appends it into chatDataContainer, whose list backs the adapter.
 * sendNewMessage builds an outgoing Chat and jsonChat posts it; the message appears when loading
 * begins and gets a timestamp once the server confirms. addNewObjectToChatList lets callers hand
 * in incoming messages and tells them whether the message belongs to another conversation.
 * onDestroyView clears the adapter so late callbacks can tell the view is gone.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.AdapterChatList;
import com.solrato.adapter.itemproperty.Chat;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.apputils.IConstant;
import com.solrato.containers.ChatDataContainer;
import com.solrato.nav.RoundedImageView;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FragmentChat extends Fragment implements ILoadListener, IConstant{
    private RoundedImageView roundedImageView;
    private TextView txt_name;
    private EditText chatBox;
    private ImageView click_send;
    private ListView list_all_chat;
    private AdapterChatList adapter;
    private ChatDataContainer chatDataContainer;
    /**
     * The other user's id; it decides which incoming messages are shown here and is sent with
     * every request.
     */
    private String other_id;
    /**
     * Set by sendNewMessage and read later by jsonChat when it builds the request.
     */
    private String message;
    private String fullName;
    private String image;
    private ImageView backButton;
    private Chat chat;
    private MapListing listing;

    /**
     * Returns true when the chat is for another user or no conversation is open, and false when it
     * is null or is shown here.
     */
    public boolean addNewObjectToChatList(final Chat chat) {
        boolean isValid = false;
        if (chat != null) {
            if (other_id == null) {
                isValid = true;
            } else {
                // An outgoing message from sendNewMessage carries the signed-in user's id, so
                // unless that equals other_id it only returns true and beforeLoading in jsonChat
                // adds it instead.
                if (other_id.equalsIgnoreCase(chat.getSenderId())) {
                    if (chatDataContainer == null) {
                        chatDataContainer = new ChatDataContainer();
                    }
                    // Added 500 ms later on the UI thread; the adapter is rebuilt if onDestroyView
                    // has cleared it, and the list then scrolls to the last row.
                    list_all_chat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatDataContainer.add(chat);
                            if (adapter == null) {
                                adapter = new AdapterChatList(SolraTo.getActivityInstance(), chatDataContainer.getChatList());
                                list_all_chat.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            if (adapter.getCount() > 0)
                                list_all_chat.setSelection(adapter.getCount() - 1);
                        }
                    }, 500);

                } else {
                    isValid = true;
                }

            }
        }
        return isValid;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chating, null);
        roundedImageView = (RoundedImageView) rootView.findViewById(R.id.img_chat);
        backButton = (ImageView) rootView.findViewById(R.id.backButton);
        list_all_chat = (ListView) rootView.findViewById(R.id.chat_view);
        chatBox = (EditText) rootView.findViewById(R.id.messgae_type);
        click_send = (ImageView) rootView.findViewById(R.id.click_send);
        txt_name = (TextView) rootView.findViewById(R.id.txt_name);
        try {
            ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
        } catch (Exception e) {
        }
        // A fresh container and adapter each time the view is made, so the history is fetched
        // again rather than kept.
        chatDataContainer = new ChatDataContainer();
        adapter = new AdapterChatList(SolraTo.getActivityInstance(), chatDataContainer.getChatList());
        Bundle extras = getArguments();
        // Without arguments no view is built and no history is fetched.
        if (extras == null) {
            return null;
        }
        if (extras != null) {
            if (extras.size() > 0) {
                // Argument shapes in order: a "map_listing" parcelable, then the "other", "fname"
                // and "image" strings, then a Chat under "object", which must be present because
                // it is read with no null check.
                listing = extras.getParcelable("map_listing");
                if (listing != null) {
                    fullName = listing.getFullName();
                    other_id = listing.getMapId();
                    image = listing.getMapImage();
                } else {

                    if (extras.getString("other") != null) {

                        other_id = extras.getString("other");
                        fullName = extras.getString("fname");
                        image = extras.getString("image");

                    } else {
                        chat = extras.getParcelable("object");
                        fullName = chat.getFname() + " " + chat.getLname();
                        image = chat.getImage();
                        other_id = chat.getSenderId();
                    }

                }

            }

            txt_name.setText(fullName);
            // With no image URL the default profile picture is shown.
            if (image != null) {
                SolraTo.getLoader(SolraTo.getActivityInstance()).startLazyLoading(image, roundedImageView);
            } else {
                roundedImageView.setImageResource(R.drawable.player_defult_profile);
            }

            list_all_chat.setAdapter(adapter);
            // A single refresh one minute (60000 ms) later, not repeated; it is skipped if the
            // view has been destroyed by then.
            list_all_chat.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }, 60000);
            click_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    sendNewMessage();
                }

            });
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SolraTo.getActivityInstance().onBackPressed();

                }
            });
            jsonFetchMessage();
            // Drawer sliding stays off while the chat is open; FragmentChallengeRequest turns it
            // back on.
            SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);
        }
        return rootView;
    }

    private void sendNewMessage() {
        message = chatBox.getText().toString();
        // Empty or whitespace-only text is ignored, and the box is not cleared.
        if (message == null || message.trim().length() == 0) {

        } else {
            Chat newChat = new Chat();
            newChat.setChatMessage(message);
            newChat.setSenderId(SolraTo.getUserInfo().getAuth().getUserId());
            // Type 1 until the server accepts the message, when jsonChat sets it to 0.
            newChat.setType(1);
            addNewObjectToChatList(newChat);
            // The message field must be set before this call, because the request body is built
            // from it rather than from newChat.
            jsonChat(newChat);
            chatBox.setText("");
        }

    }

    /**
     * Rebuilds the container and adapter together only when the container is missing; otherwise it
     * reuses whatever adapter is held.
     */
    private void addChatItemSimply(Chat chat) {
        if (chatDataContainer == null) {
            chatDataContainer = new ChatDataContainer();
            adapter = new AdapterChatList(SolraTo.getActivityInstance(), chatDataContainer.getChatList());
        }
        chatDataContainer.add(chat);
        adapter.notifyDataSetChanged();
    }

    public void jsonChat(final Chat chat) {
        if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
            JsonUtils jsonUtils = new JsonUtils();
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("data", jsonUtils.toChatService(other_id, message));
            Log.e("", "uer-" + other_id);
            MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
            loader.setOnLoadListener(new ILoadListener() {

                @Override
                public void beforeLoading() {
                    // The message shows as soon as loading starts, before the server answers.
                    addChatItemSimply(chat);
                }

                @Override
                public void afterLoadComplete(ResponseParser response) {

                    // On any failure the message stays on screen with type 1 and no timestamp.
                    if (response == null || response.getResponseCode() != IResponseCode.RESPONSE_SUCCESS)
                        return;
                    // Whole seconds since the epoch: 12,345 ms gives 12.
                    long time = System.currentTimeMillis() / 1000;
                    chat.setSeconds(time);
                    chat.setType(0);
                    // A null adapter means the view was destroyed, so nothing is redrawn.
                    if (adapter == null)
                        return;
                    adapter.notifyDataSetChanged();// refresh the chat list
                    if (adapter.getCount() > 0)
                        list_all_chat.setSelection(adapter.getCount() - 1);
                }
            });
            loader.setRequestType(MyLoader.RequestType.CHAT);
            loader.startLoading(CommonUtils.URL_JSON, param);
        } else {
            Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * These two callbacks serve only the history fetch that jsonFetchMessage registers; sends use
     * their own listener.
     */
    @Override
    public void beforeLoading() {
        try {
            ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void afterLoadComplete(ResponseParser response) {
        try {
            ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
        } catch (Exception e) {
        }
        if (response == null || response.getResponseCode() == -1)
            return;
        switch (response.getResponseCode()) {
            case IResponseCode.RESPONSE_SESSION:
                Toast.makeText(SolraTo.getActivityInstance(), "Session Expire Login Again", Toast.LENGTH_SHORT).show();
                break;
            case IResponseCode.RESPONSE_SUCCESS:
                ArrayList<com.solrato.adapter.itemproperty.Chat> result = (ArrayList<com.solrato.adapter.itemproperty.Chat>) response.getResponse();
                // An empty history or a destroyed view leaves the list unchanged.
                if (result == null || result.size() <= 0 || adapter == null)
                    return;
                Log.e("Chat History", ":" + result.size());
                // Sorted by Chat's own comparator and then appended after any messages already in
                // the container.
                Collections.sort(result, new com.solrato.adapter.itemproperty.Chat());
                chatDataContainer.addList(result);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() > 0)
                    list_all_chat.setSelection(adapter.getCount() - 1);
                break;

            default:
                break;
        }
    }

    public void jsonFetchMessage() {
        if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
            JsonUtils jsonUtils = new JsonUtils();
            HashMap<String, String> param = new HashMap<String, String>();
            // Asks the server for the history with other_id.
            param.put("data", jsonUtils.toChatFetchMessage(other_id));
            MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
            loader.setOnLoadListener(this);
            loader.setRequestType(MyLoader.RequestType.CHAT);
            loader.startLoading(CommonUtils.URL_JSON, param);
        } else {
            Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the delayed refresh and the load callbacks see null and skip their updates.
        adapter = null;
    }

}
