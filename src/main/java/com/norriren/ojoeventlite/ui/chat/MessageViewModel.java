/*
 * Hands UI calls to one MessageRepository and keeps its shared all-messages LiveData.
 */
package com.norriren.ojoeventlite.ui.chat;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norriren.ojoeventlite.data.local.database.Message;

import java.util.List;

public class MessageViewModel extends AndroidViewModel {
    private MessageRepository repository;
    private LiveData<List<Message>> allMessages;

    public MessageViewModel(Application application) {
        super(application);
        repository = new MessageRepository(application);
        allMessages = repository.getAllMessages();
    }

    public void insert(Message message) {
        repository.insert(message);
    }

    void update(Message message) {
        repository.update(message);
    }

    void delete(Message message) {
        repository.delete(message);
    }

    void deleteAllMessages() {
        repository.deleteAllMessages();
    }

    public void setAsRead(int group_id) {
        repository.setAsRead(group_id);
    }

    public LiveData<List<Message>> getAllMessages() {
        return allMessages;
    }

    /**
     * loading a group's messages also marks that group read, so opening a conversation clears its
     * unread count each time this is called.
     */
    public LiveData<List<Message>> getAllMessagesByGroupId(int group_id) {
        repository.setAsRead(group_id);
        return repository.getAllMessagesByGroupId(group_id);
    }
}
