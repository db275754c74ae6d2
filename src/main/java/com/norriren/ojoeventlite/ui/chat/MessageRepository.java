/*
 * Stores chat messages in the local database through MessageDao, and sends a message marked as
 * sent to the web service before storing it. Every write runs in its own AsyncTask that shares the
 * one DAO, so database work stays off the calling thread. Reads return LiveData straight from the
 * DAO. A sent message is written locally only after the server's JSON reply has "data" equal to
 * "true", ignoring case. Each server outcome is posted on the default EventBus as a
 * RetrofitCallEvent tagged "onSuccess", "onError" or "onFailure".
 */
package com.norriren.ojoeventlite.ui.chat;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.norriren.ojoeventlite.data.entities.ChatMessage;
import com.norriren.ojoeventlite.data.entities.User;
import com.norriren.ojoeventlite.data.local.database.Database;
import com.norriren.ojoeventlite.data.local.database.Message;
import com.norriren.ojoeventlite.data.local.database.MessageDao;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;
import com.norriren.ojoeventlite.utils.RetrofitCallEvent;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageRepository {
    private final MessageDao messageDao;
    private final Application application;
    /**
     * fetched once in the constructor, so every caller of getAllMessages gets this same LiveData
     * instance.
     */
    private final LiveData<List<Message>> allMessages;

    public MessageRepository(Application application) {
        Database database = Database.getInstance(application);
        this.application = application;
        messageDao = database.messageDao();
        allMessages = messageDao.getAllMessages();
    }

    public void insert(Message message) {
        MyPreferences preferences = new MyPreferences(application);
        // the stored user is kept as JSON under "user" and parsed on each insert, even when the
        // message is not sent.
        User user = new Gson().fromJson(preferences.getPreference("user"), User.class);
        if (message.isSent()) {
            // the group id goes to the server as a string, and the password comes from its own
            // preference entry.
            ChatMessage chatMessage = new ChatMessage(user.getId(), preferences.getPreference("password"), String.valueOf(message.getGroup_id()), message.getText());
            RetrofitWebService.getService()
                    .postChatMessage(chatMessage)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // an error status carries no body
                                if (response.body() == null) throw new IOException("HTTP " + response.code());
                                // the body can be read as a string only once, so the parsed object
                                // is kept and all checks use it.
                                JSONObject result = new JSONObject(response.body().string());
                                // a reply of {"data":"True"} counts as accepted. {"data":"false"}
                                // or any other value posts onError, and the message is not stored;
                                // a missing "data" key throws JSONException and also ends in
                                // onError.
                                if (result.getString("data").toLowerCase().equals("true")) {
                                    // the row is queued only after the server accepts it, and the
                                    // event is posted right after queueing, so a listener may run
                                    // before the row is actually written.
                                    new InsertMessageAsyncTask(messageDao).execute(message);
                                    EventBus.getDefault().post(new RetrofitCallEvent("onSuccess"));
                                } else {
                                    EventBus.getDefault().post(new RetrofitCallEvent("onError"));
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new RetrofitCallEvent("onError"));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // transport failures get a separate "onFailure" tag, so listeners can
                            // tell a dropped request from a server rejection.
                            EventBus.getDefault().post(new RetrofitCallEvent("onFailure"));
                        }
                    });
        } else {
            // messages not marked as sent are stored directly, with no network call.
            new InsertMessageAsyncTask(messageDao).execute(message);
        }
    }

    void update(Message message) {
        new UpdateMessageAsyncTask(messageDao).execute(message);
    }

    void delete(Message message) {
        new DeleteMessageAsyncTask(messageDao).execute(message);
    }

    void deleteAllMessages() {
        new DeleteAllMessagesAsyncTask(messageDao).execute();
    }

    void setAsRead(int group_id) {
        new SetAsReadAsyncTask(messageDao).execute(group_id);
    }

    LiveData<List<Message>> getAllMessages() {
        return allMessages;
    }

    LiveData<List<Message>> getAllMessagesByGroupId(int group_id) {
        return messageDao.getAllMessagesByGroupId(group_id);
    }

    public LiveData<Message> getLastMessageByGroupId(int group_id) {
        return messageDao.getLastMessageByGroupId(group_id);
    }

    /**
     * false is the read flag, so this counts only unread messages of the group.
     */
    public LiveData<Integer> getUnReadCountByGroupIdLive(int group_id) {
        return messageDao.getNotReadMessagesCountByGroupIdLive(group_id, false);
    }

    public LiveData<Integer> getUnReadCountLive() {
        return messageDao.getNotReadMessagesCountLive(false);
    }

    /**
     * the task classes are static and get the DAO through their constructor, so they hold no
     * reference to the repository.
     */
    private static class InsertMessageAsyncTask extends AsyncTask<Message, Void, Void> {
        private final MessageDao messageDao;

        private InsertMessageAsyncTask(MessageDao messageDao) {
            this.messageDao = messageDao;
        }

        @Override
        protected Void doInBackground(Message... messages) {
            // only the first argument is stored, and any further messages passed to execute are
            // ignored.
            messageDao.insert(messages[0]);
            return null;
        }
    }

    private static class UpdateMessageAsyncTask extends AsyncTask<Message, Void, Void> {
        private final MessageDao messageDao;

        private UpdateMessageAsyncTask(MessageDao messageDao) {
            this.messageDao = messageDao;
        }

        @Override
        protected Void doInBackground(Message... messages) {
            messageDao.update(messages[0]);
            return null;
        }
    }

    private static class DeleteMessageAsyncTask extends AsyncTask<Message, Void, Void> {
        private final MessageDao messageDao;

        private DeleteMessageAsyncTask(MessageDao messageDao) {
            this.messageDao = messageDao;
        }

        @Override
        protected Void doInBackground(Message... messages) {
            messageDao.delete(messages[0]);
            return null;
        }
    }

    private static class DeleteAllMessagesAsyncTask extends AsyncTask<Void, Void, Void> {
        private final MessageDao messageDao;

        private DeleteAllMessagesAsyncTask(MessageDao messageDao) {
            this.messageDao = messageDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            messageDao.deleteAllMessages();
            return null;
        }
    }

    private static class SetAsReadAsyncTask extends AsyncTask<Integer, Void, Void> {
        private final MessageDao messageDao;

        private SetAsReadAsyncTask(MessageDao messageDao) {
            this.messageDao = messageDao;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // integers[0] is the group id, and every message in that group is flagged read.
            messageDao.setRead(integers[0], true);
            return null;
        }
    }
}
