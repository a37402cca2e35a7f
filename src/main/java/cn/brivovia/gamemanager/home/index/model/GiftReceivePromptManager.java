/*
 * Keeps a bounded, persisted history of per-game gift prompt behaviour: which prompt message
 * reached a game and whether and when the user acted on it. One lazily created instance loads the
 * history from app storage, and each call that changes it and saves writes the whole deque back
 * under the same key. recordPrompt adds or refreshes entries when a prompt arrives, while
 * updateBehaviorAction and syncGiftNotice record user actions. toJsonList first merges any pending
 * gift notice and then exports the entries. Every method that touches the shared deque after
 * construction is synchronized on the instance.
 */
package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.gamemanager.home.index.model.pojo.GiftReceivePromptUserBehavior;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelGiftReceivePrompt;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyGiftItem;
import cn.brivovia.library.util.StringUtils2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftReceivePromptManager {
  /**
   * Global value stamped as "sceneId" onto every object toJsonList exports; it is static, so all
   * entries get the same value.
   */
  public static long sceneId = 1L;
  
  /**
   * Oldest entry sits at the head and newest at the tail; both add paths drop the head when seven
   * entries are held before appending.
   */
  private Deque<GiftReceivePromptUserBehavior> behaviors = new ArrayDeque<GiftReceivePromptUserBehavior>(7);
  
  private GiftReceivePromptManager() {
    // The empty default means a first run starts with an empty history.
    String str = AppVersionStep.getInstance().getStorage().getString("gift_receive_prompt_user_behavior", "");
    if (!StringUtils2.isBlank(str))
      try {
        // A JSON error ends the load at the failing element and keeps the entries parsed before
        // it; elements that parse to null are skipped.
        JSONArray array = new JSONArray(str);
        for (int i = 0; i < array.length(); i++) {
          GiftReceivePromptUserBehavior giftReceivePromptUserBehavior = GiftReceivePromptUserBehavior.parse(array.getJSONObject(i));
          if (giftReceivePromptUserBehavior != null)
            this.behaviors.add(giftReceivePromptUserBehavior); 
        } 
      } catch (JSONException exception) {} 
  }
  
  /**
   * InstanceHolder is only initialised on the first call, so the constructor and its storage read
   * run once, lazily, under the class initialisation lock.
   */
  public static final GiftReceivePromptManager getInstance() {
    return InstanceHolder.instance;
  }
  
  /**
   * Consumed notices are blanked so the same notice is not merged again on the next
   * syncGiftNotice.
   */
  private static void clearGiftNotice() {
    AppVersionStep.getInstance().getStorage().putString("key_gift_notice", "");
  }
  
  /**
   * Serialises the deque head to tail; when it is empty nothing is written, so the stored copy is
   * left as it was.
   */
  private synchronized void saveBehaviors() {
    if (!this.behaviors.isEmpty()) {
      JSONArray array = new JSONArray();
      Iterator<GiftReceivePromptUserBehavior> iterator = this.behaviors.iterator();
      while (iterator.hasNext())
        array.put(GiftReceivePromptUserBehavior.toJSONObject(iterator.next())); 
      AppVersionStep.getInstance().getStorage().putString("gift_receive_prompt_user_behavior", array.toString());
    } 
  }
  
  /**
   * Stamps the current time and the given action on the entry with a matching id and persists; an
   * unknown id returns false and adds nothing, so the game must first be recorded by recordPrompt
   * or syncGiftNotice.
   */
  public final synchronized boolean updateBehaviorAction(int id, GiftReceivePromptUserBehavior.Action action) {
    Iterator<GiftReceivePromptUserBehavior> iterator = this.behaviors.iterator();
    while (iterator.hasNext()) {
      GiftReceivePromptUserBehavior giftReceivePromptUserBehavior = iterator.next();
      if (giftReceivePromptUserBehavior.getId() == id) {
        giftReceivePromptUserBehavior.setActionTime(System.currentTimeMillis());
        giftReceivePromptUserBehavior.setAction(action);
        saveBehaviors();
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Merges the pending gift notice as an OPEN action, using the notice's own open time and scene
   * id. Example: opened 23 hours ago is 82,800,000 ms, under 86,400,000, so it is merged, saved,
   * cleared and true is returned; opened 25 hours ago it is only cleared and false is returned. A
   * blank or unparseable notice leaves storage untouched and returns false.
   */
  public synchronized boolean syncGiftNotice() {
    Iterator<GiftReceivePromptUserBehavior> iterator;
    String str = AppVersionStep.getInstance().getStorage().getString("key_gift_notice", "");
    NotifyGiftItem notifyGiftItem = StringUtils2.isBlank(str) ? null : NotifyGiftItem.parse(str);
    if (notifyGiftItem != null) {
      // only a notice opened within the last day is recorded
      if (System.currentTimeMillis() - notifyGiftItem.lastOpenTime < 86400000L) {
        iterator = this.behaviors.iterator();
        while (true) {
          if (iterator.hasNext()) {
            GiftReceivePromptUserBehavior giftReceivePromptUserBehavior = iterator.next();
            if (giftReceivePromptUserBehavior.getId() == notifyGiftItem.gameId) {
              giftReceivePromptUserBehavior.setActionTime(notifyGiftItem.lastOpenTime);
              giftReceivePromptUserBehavior.setAction(GiftReceivePromptUserBehavior.Action.OPEN);
              giftReceivePromptUserBehavior.setMsgId(String.valueOf(notifyGiftItem.lastSceneId));
              break;
            } 
            continue;
          } 
          // Eviction happens only after the search found no entry for the game, so updating an
          // existing entry never drops another.
          if (this.behaviors.size() == 7)
            this.behaviors.removeFirst(); 
          GiftReceivePromptUserBehavior giftReceivePromptUserBehavior = new GiftReceivePromptUserBehavior();
          giftReceivePromptUserBehavior.setId(notifyGiftItem.gameId);
          giftReceivePromptUserBehavior.setMsgId(String.valueOf(notifyGiftItem.lastSceneId));
          giftReceivePromptUserBehavior.setActionTime(notifyGiftItem.lastOpenTime);
          giftReceivePromptUserBehavior.setAction(GiftReceivePromptUserBehavior.Action.OPEN);
          this.behaviors.add(giftReceivePromptUserBehavior);
          break;
        } 
        saveBehaviors();
        clearGiftNotice();
        return true;
      } 
      clearGiftNotice();
    } 
    return false;
  }
  
  /**
   * A null prompt is ignored. A known game keeps its action fields and gets the new message id and
   * receive time; an unknown game becomes a new entry with no action yet, evicting the oldest when
   * seven are held. In both cases the history is persisted.
   */
  public final synchronized void recordPrompt(PanelGiftReceivePrompt prompt) {
    if (prompt != null) {
        Iterator<GiftReceivePromptUserBehavior> iterator = this.behaviors.iterator();
        while (true) {
          GiftReceivePromptUserBehavior giftReceivePromptUserBehavior;
          if (iterator.hasNext()) {
            giftReceivePromptUserBehavior = iterator.next();
            if (giftReceivePromptUserBehavior.getId() != prompt.getGameId())
              continue;
            giftReceivePromptUserBehavior.setId(prompt.getGameId());
            giftReceivePromptUserBehavior.setMsgId(String.valueOf(prompt.getSceneId()));
            giftReceivePromptUserBehavior.setMsgReceiveTime(prompt.getMsgTime());
            break;
          } 
          if (this.behaviors.size() == 7)
            this.behaviors.removeFirst(); 
          giftReceivePromptUserBehavior = new GiftReceivePromptUserBehavior();
          giftReceivePromptUserBehavior.setId(prompt.getGameId());
          giftReceivePromptUserBehavior.setMsgId(String.valueOf(prompt.getSceneId()));
          giftReceivePromptUserBehavior.setMsgReceiveTime(prompt.getMsgTime());
          this.behaviors.add(giftReceivePromptUserBehavior);
          break;
        } 
        saveBehaviors();
        return;
    } 
  }

  /**
   * Calls syncGiftNotice first so a fresh notice is included; the nested call is allowed because
   * the monitor is reentrant. Returns null rather than an empty list when there is no history.
   */
  public final synchronized List<JSONObject> toJsonList() {
    syncGiftNotice();
    if (!this.behaviors.isEmpty()) {
      ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();
      Iterator<GiftReceivePromptUserBehavior> iterator = this.behaviors.iterator();
      while (iterator.hasNext()) {
          JSONObject object = GiftReceivePromptUserBehavior.toJSONObject(iterator.next());
        try {
            // If this put fails, the object is still added, just without sceneId.
            object.put("sceneId", sceneId);
        } catch (JSONException exception) {}
          arrayList.add(object);
      }
      return arrayList;
    }
    return null;
  }

  private static final class InstanceHolder {
    private static final GiftReceivePromptManager instance = new GiftReceivePromptManager();
  }
}
