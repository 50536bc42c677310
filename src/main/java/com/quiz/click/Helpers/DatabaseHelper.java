/*
 * Runs the online side of a two-player quiz over Firebase Realtime Database and Storage: presence
 * in online_players, invitations, a queue-based matchmaker that falls back to a bot, and shared
 * rooms holding rivals, question picks, scores and a restart counter. Matchmaking goes from
 * waitRoom either to the guest path (queue-state listener, checkRoom, joinRoom) or to the host
 * path (room creation, queue child listener, rivals listener). Every successful path ends in
 * loadListAnswers and openActivity. Fields roomID and playerID and three Timers are shared mutable
 * state between Firebase callbacks and Timer threads, so the stop methods must undo each listener
 * and timer when a path is left.
 */
package com.quiz.click.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.images.ImageManager;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.quiz.click.GameActivities.MultiplayerGameActivity;
import com.quiz.click.GameActivities.MultiplayerSearchRivalActivity;
import com.quiz.click.Helpers.Models.Player;
import com.quiz.click.Helpers.Models.Queue;
import com.quiz.click.Helpers.Models.Room;
import com.quiz.click.Helpers.Values.BotPlayers;
import com.quiz.click.Helpers.Values.Constants;
import com.quiz.click.Helpers.Values.Files;
import com.quiz.click.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class DatabaseHelper {

    //Firebase connections
    private final FirebaseDatabase firebaseDatabase;
    private final FirebaseStorage firebaseStorage;

    //ImageViews
    private ImageView iVResultAnswerPlayer2;

    //ImageView
    private ImageView iVImageResultAnswerPlayer2;

    //TextViews
    private TextView tVInvite;
    private TextView tVScorePlayer2;

    //Views
    private View vFragmentInvite;

    //Arrays Lists
    private final ArrayList<String> listQuestions;

    //Contexts
    private final Context context;

    //Timers
    private Timer timerWaitRoom, timerWaitRival, timerSearchRival;

    //Player ID --> (Online players)
    public String playerID;
    //Room ID --> (Queue, rooms, rivals)
    public String roomID;

    //Player Info --> (Game players)
    public String playerInfo1, playerInfo2;
    //Score Rival
    int scoreRival;
    //Variable of the start game
    public boolean startGame;
    //Variable of the end game
    public boolean endGame;

    /**
     * Source of the player's id, nickname, win count and photo URI, read from the
     * "PlayerNonRemovable" entries on each use rather than cached.
     */
    private final SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Basic constructor with no views; the score and invite listeners dereference view fields that
     * only the other two constructors set, so an instance from here should not register them.
     */
    public DatabaseHelper(Context context) {
        // Every constructor opens the same Realtime Database instance by its URL and the default
        // Storage instance.
        firebaseDatabase = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.europe-west1.firebasedatabase.app/");
        firebaseStorage = FirebaseStorage.getInstance();

        listQuestions = new ArrayList<>();

        this.context = context;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);

        scoreRival = 0;

        startGame = false;
        endGame = false;
    }

    /**
     * Constructor for in-game use: the two image views and the score text are what
     * valueEventListenerForScoreRival and animationResultAnswer update.
     */
    public DatabaseHelper(Context context, ImageView iVResultAnswerPlayer2, ImageView iVImageResultAnswerPlayer2, TextView tVScorePlayer2) {
        firebaseDatabase = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.europe-west1.firebasedatabase.app/");
        firebaseStorage = FirebaseStorage.getInstance();

        listQuestions = new ArrayList<>();

        this.context = context;
        this.tVScorePlayer2 = tVScorePlayer2;
        this.iVResultAnswerPlayer2 = iVResultAnswerPlayer2;
        this.iVImageResultAnswerPlayer2 = iVImageResultAnswerPlayer2;

        sharedPreferencesHelper = new SharedPreferencesHelper(context);

        scoreRival = 0;

        startGame = false;
        endGame = false;
    }

    /**
     * Constructor for invite handling: vFragmentInvite and tVInvite are shown and filled by
     * valueEventListenerForInvite. Unlike the other two, it leaves scoreRival and endGame at their
     * Java defaults of 0 and false.
     */
    public DatabaseHelper(Context context, View vFragmentInvite, TextView tVInvite) {
        firebaseDatabase = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.europe-west1.firebasedatabase.app/");
        firebaseStorage = FirebaseStorage.getInstance();

        listQuestions = new ArrayList<>();

        this.context = context;
        this.vFragmentInvite = vFragmentInvite;
        this.tVInvite = tVInvite;

        sharedPreferencesHelper = new SharedPreferencesHelper(context);

        startGame = false;
    }

    /**
     * Registers this device under online_players, keyed by the stored player id, with nickname,
     * photo URI and the literal string "null", the same literal that refuseInvite and deleteInvite
     * write to invite.
     */
    public void createNewOnlinePlayer() {
        firebaseDatabase.getReference("online_players")
                .child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id"))
                .setValue(new Player(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "nickname"),
                        sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "uri_photo"), "null"));
    }

    /**
     * Hosts a room keyed by this player's own id, so an invited player can find it from the
     * inviter id carried in the invite string; setValue replaces whatever was stored under that
     * key.
     */
    public void createPrivateGame(boolean restart) {
        roomID = sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id");
        firebaseDatabase.getReference("rooms")
                .child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id"))
                .setValue(new Room(getPlayer(), getRandomListAnswers()))
                .addOnCompleteListener(task -> {
                    // Only after the new room is written does a restart raise the counter by 3,
                    // the value the other player's restart listener waits for before joining.
                    if (restart) setRestartMultiplayerGame(3);
                });
        // Fires valueEventListenerForRoom on every rivals change; the game starts once the rival
        // count reaches NUMBER_RIVALS_FOR_MULTIPLAYER_GAME.
        firebaseDatabase.getReference("rooms").child(roomID).child("rivals").addValueEventListener(valueEventListenerForRoom);
    }

    //Method that return a bot player nick and win games
    private String getBotPlayer() {
        // Records which bot photo number was used, copied between the search activity's static
        // fields.
        MultiplayerSearchRivalActivity.lastNumberPhotoBotPlayer = MultiplayerSearchRivalActivity.numberPhotoBotPlayer;
        // Joins "bot_player", a random nickname from BotPlayers, a random win count from 0 to 99
        // and the photo number with SEPARATOR; for example, Math.random() returning 0.4271 gives
        // (int) 42.71 = 42 wins.
        return "bot_player" + Constants.SEPARATOR + BotPlayers.getNickBotPlayers()[(int) (Math.random() * BotPlayers.getNickBotPlayers().length)] + Constants.SEPARATOR + (int) (Math.random() * 100) + Constants.SEPARATOR + MultiplayerSearchRivalActivity.numberPhotoBotPlayer;
    }

    //Method that returns a player from the local database
    private String getPlayer() {
        // Player string layout is id, nickname, win_games and uri_photo joined by SEPARATOR; the
        // bot string keeps four fields but has a marker where the id would be.
        return sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id") + Constants.SEPARATOR + sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "nickname") + Constants.SEPARATOR + sharedPreferencesHelper.getInfoInt("PlayerNonRemovable", "win_games") + Constants.SEPARATOR + sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "uri_photo");
    }

    //Method that returns random questions for both players
    private ArrayList<String> getRandomListAnswers() {
        // Each entry is "category SEPARATOR row", with Constants.NUMBER_QUESTIONS of them, stored
        // in the room and read back by index as listAnswers.
        ArrayList<String> listRandomAnswers = new ArrayList<>();

        for (int number = 0; number < Constants.NUMBER_QUESTIONS; number++) {
            // Math.random() is below 1, so category stays in 0 to NUMBER_CATEGORIES - 1; with 5
            // categories, 0.73 gives (int) 3.65 = 3.
            int category = (int) ((Math.random()) * Constants.NUMBER_CATEGORIES);
            // If opening or parsing the asset throws IOException, the catch drops that draw and
            // the loop still advances, so the list ends up one entry shorter.
            try (InputStream inputStream = getAssetsXLS(category)) {
                // The workbook is reopened for every pick, and only its first sheet is used.
                HSSFWorkbook workbook = new HSSFWorkbook(new POIFSFileSystem(inputStream));
                HSSFSheet sheet = workbook.getSheetAt(0);
                // getLastRowNum is the zero-based index of the last row, so adding 1 lets every
                // row be chosen: rows 0 to 99 give lastRowNum 99 and picks from 0 to 99.
                int question = (int) (Math.random() * (sheet.getLastRowNum() + 1));
                if (checkUsedQuestion(listRandomAnswers, category, question)) {
                    // A repeated category and row pair undoes the loop step so the slot is drawn
                    // again; this keeps all entries distinct, and the loop keeps going as long as
                    // draws collide.
                    number--;
                } else listRandomAnswers.add(category + Constants.SEPARATOR + question);
            } catch (IOException ignored) {
            }
        }
        return listRandomAnswers;
    }

    //Returns a XLS file from the assets folder by category
    private InputStream getAssetsXLS(int category) throws IOException {
        // The asset name is the category's entry in Files.getNameFile() plus Files.getFormat(), so
        // category must be a valid index into that array.
        return context.getAssets().open(Files.getNameFile()[category] + Files.getFormat());
    }

    //Check that the question has not been used in the game before
    private boolean checkUsedQuestion(ArrayList<String> listRandomAnswers, int category, int question) {
        // Linear scan that re-splits each stored entry and compares both parts as integers against
        // the new pick.
        for (int index = 0; index < listRandomAnswers.size(); index++)
            if (Integer.parseInt(listRandomAnswers.get(index).split(Constants.SEPARATOR)[0]) == category && Integer.parseInt(listRandomAnswers.get(index).split(Constants.SEPARATOR)[1]) == question)
                return true;
        return false;
    }

    //Method that check players in the database
    public void getListPlayers(String nickInvite) {
        // Reads all of online_players once; a failed read or an empty node does nothing.
        firebaseDatabase.getReference("online_players").get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                if (task.getResult().getValue() != null) {
                    // The whole map is flattened with toString and split on commas, so
                    // searchPlayer works on text pieces rather than on child snapshots.
                    searchPlayer(task.getResult().getValue().toString().split(","), nickInvite);
                }
            }
        });
    }

    //Method that searching players in the database
    private void searchPlayer(String[] arrayPlayers, String nickInvite) {
        // Steps by three pieces, treating each player as three comma-separated fields, and
        // compares index 2 of the piece split on "=" with nickInvite. The player's key sits before
        // the first "=", after "{" for the first player and after the leading space for later
        // ones; only the first match is used.
        for (int line = 0; line < arrayPlayers.length; line += 3)
            if (nickInvite.equals(arrayPlayers[line].split("=")[2])) {
                if (line == 0) playerID = arrayPlayers[line].split("=")[0].split("\\{")[1];
                else playerID = arrayPlayers[line].split("=")[0].split(" ")[1];
                // Finding one's own nickname sets playerID but sends nothing.
                if (!playerID.equals(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id")))
                    sendInvitation();
                break;
            }
    }

    //Method that send a invite in the database
    public void sendInvitation() {
        // Writes "ownId SEPARATOR ownNickname" into the target's invite, which the target's
        // valueEventListenerForInvite splits back into room id and name.
        firebaseDatabase.getReference("online_players").child(playerID).child("invite").setValue(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id") + Constants.SEPARATOR + sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "nickname"));
    }

    //Method that searching self to the queue in the database
    public void waitRoom() {
        // roomID starts as this player's own id, the key a room gets if this player ends up
        // hosting.
        roomID = sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id");

        // A fresh queue entry with state "wait" advertises this player; a host writes its room id
        // into that state field.
        firebaseDatabase.getReference("queue")
                .child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id"))
                .setValue(new Queue("wait"));
        // valueEventListenerForQueue reacts when a host replaces "wait" with a room id.
        firebaseDatabase.getReference("queue")
                .child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id"))
                .child("state").addValueEventListener(valueEventListenerForQueue);
        // If no host claims this entry within 5 seconds, the timer switches this player to
        // hosting.
        Timer timerCreateRoom = new Timer();
        timerCreateRoom.schedule(new TimerTask() {
            @Override
            public void run() {
                roomID = sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id");
                // Leaves the queue before hosting so another host's child listener does not pick
                // this player; this also cancels timerWaitRoom, which stops only later runs, not
                // the task already running.
                stopListenerForQueueAndRemoveEntryFromQueue();
                firebaseDatabase.getReference("rooms")
                        .child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id"))
                        .setValue(new Room(getPlayer(), getRandomListAnswers()));
                // onChildAdded fires for every entry already in the queue and each later one, and
                // childEventListenerForQueue offers this room to it.
                firebaseDatabase.getReference("queue").addChildEventListener(childEventListenerForQueue);

                // A second 5-second window starts: if no human fills the room, a bot takes the
                // second seat about 10 seconds after waitRoom was called.
                timerSearchRival = new Timer();
                timerSearchRival.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The rivals listener is removed first so the bot's write to slot 1 does
                        // not also reach loadListAnswers through valueEventListenerForRoom;
                        // joinRoom loads it once.
                        stopListenerForRival();
                        joinRoom(true);
                    }
                }, 5000);
            }
        }, 5000);
        // Kept in a field so stopTimerWaitRoom can cancel the switch to hosting if a room is found
        // first.
        timerWaitRoom = timerCreateRoom;
    }

    //Method that check free a room from the database
    private void checkRoom() {
        // Confirms the offered room still has exactly one rival, the host, before taking the
        // second seat; a failed read counts as not free.
        firebaseDatabase.getReference("rooms").child(roomID).get().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult().child("rivals").getChildrenCount() == 1) joinRoom(false);
            else {
                // Going back to "wait" keeps this player's queue entry open to other hosts, and
                // the state listener ignores that value.
                firebaseDatabase.getReference("queue").child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id")).child("state").setValue("wait");
            }
        });
    }

    //Method that joins a room as the second rival in the database
    public void joinRoom(boolean isBotGame) {
        // Slot "1" is the second seat; the host's player string is passed to Room when the room is
        // written in createPrivateGame or waitRoom.
        if (isBotGame)
            firebaseDatabase.getReference("rooms").child(roomID).child("rivals").child("1").setValue(getBotPlayer());
        else
            firebaseDatabase.getReference("rooms").child(roomID).child("rivals").child("1").setValue(getPlayer());
        // Clears this player's queue entry, listeners and timers before loading, so no later
        // callback tries to match this player again.
        stopListenerForQueueAndRemoveEntryFromQueue();
        loadListAnswers();
    }

    //Method that check the invite in the database
    public void checkInvite() {
        // Removing first keeps a repeat call from registering the same listener twice.
        stopListenerForInvite();
        firebaseDatabase.getReference("online_players")
                .child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id")).child("invite")
                .addValueEventListener(valueEventListenerForInvite);
    }

    //Method that check the score rival in the database during the game
    public void checkScoreRival(boolean isRival1, String roomID) {
        // Stored so stopListenersForMultiplayerGame can later find the same paths.
        this.roomID = roomID;
        // Rival 1 writes score_1 in sendCurrentScore, so it watches score_2 for the opponent, and
        // the other way round.
        if (isRival1)
            firebaseDatabase.getReference("rooms")
                    .child(roomID).child("score_2").addValueEventListener(valueEventListenerForScoreRival);
        else
            firebaseDatabase.getReference("rooms")
                    .child(roomID).child("score_1").addValueEventListener(valueEventListenerForScoreRival);
    }

    //Add the listener for score rival
    private final ValueEventListener valueEventListenerForScoreRival = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // A null value arrives when sendCurrentScore removes the node before writing; skipping
            // it keeps parseInt from failing.
            if (snapshot.getValue() != null) {
                // Any rise over the last seen score counts as a correct answer, and anything else
                // as incorrect; with scoreRival 3, a value of 4 shows correct, then 4 again shows
                // incorrect.
                if (Integer.parseInt(String.valueOf(snapshot.getValue())) > scoreRival) {
                    iVImageResultAnswerPlayer2.setImageResource(R.drawable.fragment_correct_answer_multiplayer_game);
                    animationResultAnswer(true);
                } else {
                    iVImageResultAnswerPlayer2.setImageResource(R.drawable.fragment_incorrect_answer_multiplayer_game);
                    animationResultAnswer(false);
                }
                tVScorePlayer2.setText(snapshot.getValue().toString());
                // Remembered so the next event compares against it.
                scoreRival = Integer.parseInt(String.valueOf(snapshot.getValue()));
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    //Animation of the result of the answer from the rival
    private void animationResultAnswer(boolean isCorrectAnswer) {
        // Both images are reset to opaque and faded out linearly over
        // LENGTH_ANIMATION_RESULT_ANSWER_MULTIPLAYER_GAME, but the second image only flashes for a
        // correct answer.
        iVImageResultAnswerPlayer2.setAlpha(1.0f);
        iVImageResultAnswerPlayer2.animate().setDuration(Constants.LENGTH_ANIMATION_RESULT_ANSWER_MULTIPLAYER_GAME).alpha(0f)
                .setInterpolator(new LinearInterpolator()).start();
        if (isCorrectAnswer) {
            iVResultAnswerPlayer2.setAlpha(1.0f);
            iVResultAnswerPlayer2.animate().setDuration(Constants.LENGTH_ANIMATION_RESULT_ANSWER_MULTIPLAYER_GAME).alpha(0f)
                    .setInterpolator(new LinearInterpolator()).start();
        }
    }

    //Add the listener for invite
    private final ValueEventListener valueEventListenerForInvite = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // The string "null", written by refuseInvite and deleteInvite, hides the invite view;
            // a real null leaves the view as it is.
            if (snapshot.getValue() != null)
                if (!snapshot.getValue().equals("null")) {
                    // The inviter's id becomes roomID because createPrivateGame keys the host's
                    // room by the host's own id.
                    roomID = snapshot.getValue().toString().split(Constants.SEPARATOR)[0];
                    vFragmentInvite.setVisibility(View.VISIBLE);
                    tVInvite.setText(snapshot.getValue().toString().split(Constants.SEPARATOR)[1] + " invites you to play");
                } else vFragmentInvite.setVisibility(View.GONE);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    //Method that convert bitmap photo player of byte array
    public void getBytesPhoto(String uriPhoto) {
        // Loads the image asynchronously; the callback casts the drawable to BitmapDrawable,
        // compresses it to JPEG at quality 50 and uploads the bytes. A null drawable does nothing.
        ImageManager.create(context).loadImage((uri, drawable, isRequestSucceeded) -> {
            if (drawable != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 50, stream);
                savePhotoPlayer(stream.toByteArray());
            }
        }, Uri.parse(uriPhoto));
    }

    //Method that save byte array photo of player in the database
    private void savePhotoPlayer(byte[] bytes) {
        // Stored under photoPlayers/<player id>, so a new upload replaces the player's earlier
        // photo.
        StorageReference imagesRef = firebaseStorage.getReference("photoPlayers").child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id"));
        // The download URL is requested only after the upload task, and it is saved as the
        // player's photo URI only on success.
        imagesRef.putBytes(bytes).continueWithTask(task -> imagesRef.getDownloadUrl()).addOnCompleteListener(task -> {
            if (task.isSuccessful()) sharedPreferencesHelper.setUriPhoto(String.valueOf(task.getResult()));
        });
    }

    //Add the listener for room
    private final ValueEventListener valueEventListenerForRoom = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // Reached by hosts only; when the seat count is met, every wait timer and listener is
            // stopped before loading so no timeout later clears the room's queue offer or hands
            // the seat to a bot.
            if (snapshot.getChildrenCount() == Constants.NUMBER_RIVALS_FOR_MULTIPLAYER_GAME) {
                stopTimerWaitRival();
                stopTimerSearchRival();
                stopListenerForRival();
                stopListenerForQueueAndRemoveEntryFromQueue();
                loadListAnswers();
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    //Add the listener for queue
    private final ValueEventListener valueEventListenerForQueue = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // "wait" is the initial state and "check" is this listener's own marker, so only a
            // room id written by a host gets through.
            if (snapshot.getValue() != null && !snapshot.getValue().equals("wait") && !snapshot.getValue().equals("check")) {
                roomID = String.valueOf(snapshot.getValue());

                // Writing "check" fires this listener again, where the value is filtered out, and
                // the state no longer holds a room id while checkRoom runs.
                firebaseDatabase.getReference("queue").child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id")).child("state").setValue("check");
                checkRoom();
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    //Add the listener for queue
    private final ChildEventListener childEventListenerForQueue = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            // Only entries that deserialize to Queue and have a key are offered the room.
            if (snapshot.getValue(Queue.class) != null && snapshot.getKey() != null) {
                // Writing roomID into the entry's state is the offer that the guest's
                // valueEventListenerForQueue reacts to.
                firebaseDatabase.getReference("queue").child(snapshot.getKey()).child("state").setValue(roomID);
                // The host stops watching the queue after one entry, so only one guest at a time
                // is offered the room.
                firebaseDatabase.getReference("queue").removeEventListener(this);
                firebaseDatabase.getReference("rooms").child(roomID).child("rivals").addValueEventListener(valueEventListenerForRoom);

                // Any earlier wait is cancelled before a new 3-second window starts for this
                // guest.
                stopTimerWaitRival();
                timerWaitRival = new Timer();
                // If the guest has not joined within 3 seconds (valueEventListenerForRoom would
                // have cancelled this timer), the host drops that queue entry and listens to the
                // queue again to offer the room to someone else.
                timerWaitRival.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        deleteInvite();
                        stopListenerForRival();
                        firebaseDatabase.getReference("queue").child(snapshot.getKey()).removeValue();
                        firebaseDatabase.getReference("queue").addChildEventListener(childEventListenerForQueue);
                    }
                }, 3000);
            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {
        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    //Method that load list of answers from the database to the local list in the constants
    private void loadListAnswers() {
        // Constants.LIST_QUESTIONS may be this same listQuestions object from an earlier load, so
        // clearing it also empties listQuestions before it is refilled.
        clearListAnswers();
        firebaseDatabase.getReference("rooms").child(roomID).get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Reads listAnswers indices 0 to 49; a missing index becomes the string "null"
                // through String.valueOf.
                for (int number = 0; number < 50; number++)
                    listQuestions.add(String.valueOf(task.getResult().child("listAnswers").child(String.valueOf(number)).getValue()));
                // Published through a static field in Constants for the game activity to read.
                Constants.LIST_QUESTIONS = listQuestions;

                // Both seat strings are passed to the game activity; a missing seat becomes the
                // string "null".
                playerInfo1 = String.valueOf(task.getResult().child("rivals").child("0").getValue());
                playerInfo2 = String.valueOf(task.getResult().child("rivals").child("1").getValue());
                openActivity(MultiplayerGameActivity.class);
            }
        });
    }

    //Method that clear the local list of answers
    private void clearListAnswers() {
        if (Constants.LIST_QUESTIONS != null) {
            Constants.LIST_QUESTIONS.clear();
            Constants.LIST_QUESTIONS = null;
        }
    }

    //Method that open a new activity of the game
    private void openActivity(Class<?> openClass) {
        // Set before the delay so deleteRoom keeps the room while the game is opening.
        startGame = true;
        // The 1.5-second delay runs on a Timer thread, and the task cancels its own timer so that
        // thread ends after one run.
        Timer timerStartActivity = new Timer();
        timerStartActivity.schedule(new TimerTask() {
            @Override
            public void run() {
                timerStartActivity.cancel();
                // The context must be an Activity: it is cast to apply the fade transition and to
                // finish the current screen once the game activity starts.
                context.startActivity(new Intent(context, openClass)
                        .putExtra("player_info_1", playerInfo1)
                        .putExtra("player_info_2", playerInfo2)
                        .putExtra("room_id", roomID));
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ((Activity) context).finish();
            }
        }, 1500);
    }

    //Method that check value for restart multiplayer game
    public void checkRestart() {
        // Listens to the counter that setRestartMultiplayerGame changes by server-side increments.
        firebaseDatabase.getReference("rooms").child(roomID).child("restart").addValueEventListener(valueEventListenerForRestart);
    }

    //Add the listener for restart multiplayer game
    private final ValueEventListener valueEventListenerForRestart = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            if (snapshot.getValue() != null) {
                // Value 2 is handled only by the host, whose id is the room key: it stops
                // listening, rebuilds the room, and adds 3 once the write completes. If each
                // player adds 1 from 0, the counter reaches 2 once both have asked.
                if (Integer.parseInt(snapshot.getValue().toString()) == 2) {
                    if (roomID.equals(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id"))) {
                        stopListenerForRestart();
                        createPrivateGame(true);
                    }
                } else if (Integer.parseInt(snapshot.getValue().toString()) == 3) {
                    // Once the counter reads 3, the other player takes the second seat of the
                    // rebuilt room and lowers the counter by 3; the host has stopped listening, so
                    // only the guest does this.
                    joinRoom(false);
                    setRestartMultiplayerGame(-3);
                }
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

    //Method that set value for restart multiplayer game
    public void setRestartMultiplayerGame(int value) {
        // The server adds value to the counter in one step, so requests at the same moment all
        // count.
        firebaseDatabase.getReference("rooms").child(roomID).child("restart").setValue(ServerValue.increment(value));
    }

    //Method that write current score to database
    public void sendCurrentScore(int score, boolean isRival1) {
        // The node is removed and then written so that an unchanged score still reaches the
        // rival's listener as a change; the removal arrives there as a null value, which it skips.
        if (isRival1) {
            firebaseDatabase.getReference("rooms").child(roomID).child("score_1").removeValue();
            firebaseDatabase.getReference("rooms").child(roomID).child("score_1").setValue(score);
        } else {
            firebaseDatabase.getReference("rooms").child(roomID).child("score_2").removeValue();
            firebaseDatabase.getReference("rooms").child(roomID).child("score_2").setValue(score);
        }
    }

    //Method that stops the listener and removes the queue entry
    public void stopListenerForQueueAndRemoveEntryFromQueue() {
        // Removes both queue listeners, this player's queue entry, all three timers and the rivals
        // listener; timers already null are skipped.
        firebaseDatabase.getReference("queue").child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id")).child("state").removeEventListener(valueEventListenerForQueue);
        firebaseDatabase.getReference("queue").removeEventListener(childEventListenerForQueue);
        deleteQueue();
        stopTimerSearchRival();
        stopTimerWaitRival();
        stopTimerWaitRoom();
        stopListenerForRival();
    }

    //Method that stop listener for rival
    private void stopListenerForRival() {
        // roomID stays null until a room is created, joined or offered.
        if (roomID != null)
            firebaseDatabase.getReference("rooms").child(roomID).child("rivals").removeEventListener(valueEventListenerForRoom);
    }

    //Method that delete self from the queue
    public void deleteQueue() {
        firebaseDatabase.getReference("queue").child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id")).removeValue();
    }

    //Method that stop the timer wait room
    private void stopTimerWaitRoom() {
        // Each stop method cancels its Timer and nulls the field, so repeating a call does nothing
        // more, and a later schedule needs a new Timer.
        if (timerWaitRoom != null) {
            timerWaitRoom.cancel();
            timerWaitRoom = null;
        }
    }

    //Method that stop the timer wait rival
    private void stopTimerWaitRival() {
        if (timerWaitRival != null) {
            timerWaitRival.cancel();
            timerWaitRival = null;
        }
    }

    //Method that stop the timer search rival
    private void stopTimerSearchRival() {
        if (timerSearchRival != null) {
            timerSearchRival.cancel();
            timerSearchRival = null;
        }
    }

    //Method that delete the room from the database
    public void deleteRoom() {
        // Skipped once openActivity has set startGame, so moving on to the game keeps the shared
        // room.
        if (!startGame && roomID != null) firebaseDatabase.getReference("rooms").child(roomID).removeValue();
    }

    //Method that stop the listener for invite in the database
    public void stopListenerForInvite() {
        // The same listener instance that checkInvite added is passed, so the removal matches it.
        firebaseDatabase.getReference("online_players").child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id")).child("invite").removeEventListener(valueEventListenerForInvite);
    }

    //Method that stop the listener for restart multiplayer game
    public void stopListenerForRestart() {
        if (roomID != null)
            firebaseDatabase.getReference("rooms").child(roomID).child("restart").removeEventListener(valueEventListenerForRestart);
    }

    //Method that stop the listeners for score rivals
    public void stopListenersForMultiplayerGame() {
        // Removes the listener from both score paths, so the caller need not say which seat it
        // played.
        if (roomID != null) {
            firebaseDatabase.getReference("rooms").child(roomID).child("score_2").removeEventListener(valueEventListenerForScoreRival);
            firebaseDatabase.getReference("rooms").child(roomID).child("score_1").removeEventListener(valueEventListenerForScoreRival);
        }
    }

    //Method that delete the invite sent to the invited player in the database
    public void deleteInvite() {
        // Writes the string "null" rather than deleting, matching the check in
        // valueEventListenerForInvite; does nothing if no invitee was found.
        if (playerID != null)
            firebaseDatabase.getReference("online_players").child(playerID).child("invite").setValue("null");
    }

    //Method that refuse the invite in the database
    public void refuseInvite() {
        // Clears this player's own invite the same way, which hides the invite view through
        // valueEventListenerForInvite.
        firebaseDatabase.getReference("online_players")
                .child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id")).child("invite").setValue("null");
    }

    //Method that delete self from online players in the database
    public void deletePlayer() {
        // Removing the whole entry also removes any pending invite stored under it.
        firebaseDatabase.getReference("online_players")
                .child(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id")).removeValue();
    }

}
