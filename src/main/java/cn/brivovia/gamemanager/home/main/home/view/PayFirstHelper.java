/*
 * Helpers for pay-first games. They pull purchase statuses out of a server JSON response, attach
 * the matching one to a game, and decide from that status and the login state whether price,
 * discount and original-price labels are shown. applyPaymentInfo chains parseStatuses into
 * applyPaymentStatuses. The view methods read the Game from a DownLoadItemDataWrapper and set
 * visibility, text and button state.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.library.uilib.adapter.cpb.ButtonState;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayFirstHelper {
  /**
   * Does nothing unless the game is pay-first and the JSON is non-null. parseStatuses may still
   * return null, which applyPaymentStatuses then ignores.
   */
  public static void applyPaymentInfo(Game paramGame, JSONObject paramJSONObject) {
    if ((paramGame != null) && (paramGame.isPayFirst()) && (paramJSONObject != null)) {
      applyPaymentStatuses(paramGame, parseStatuses(paramJSONObject));
    }
  }

  public static void applyPaymentStatuses(Game paramGame, List<Status> paramList) {
    if ((paramGame != null) && (paramGame.isPayFirst()) && (paramList != null) && (paramList.size()
        != 0)) {
      // Every status whose game id matches is applied in list order, so with duplicates the last
      // match wins. No match leaves the game's payment status untouched.
      Iterator<Status> localIterator = paramList.iterator();
      while (localIterator.hasNext()) {
        Status localBoughtSingleGameInfoBean = (Status) localIterator.next();
        if (localBoughtSingleGameInfoBean.getGameId() == paramGame.getGameId()) {
          paramGame.setPaymentStatus(localBoughtSingleGameInfoBean);
        }
      }
    }
  }

  /**
   * Reads userInfo.boughtSingleGameInfoList. It returns null, not an empty list, when the JSON,
   * userInfo or the array is missing or the array is empty. Each element goes to Status.parse;
   * optJSONObject yields null for an element that is not an object.
   */
  public static ArrayList<Status> parseStatuses(
      JSONObject paramJSONObject) {
    if ((paramJSONObject == null) || (paramJSONObject.optJSONObject("userInfo") == null)) {
      return null;
    }
    JSONArray localJSONArray = paramJSONObject.optJSONObject("userInfo").optJSONArray("boughtSingleGameInfoList");
    if ((localJSONArray == null) || (localJSONArray.length() == 0)) {
      return null;
    }
    ArrayList<Status> localArrayList = new ArrayList<>();
    for (int i = 0; i < localJSONArray.length(); i++) {
      localArrayList.add(Status.parse(localJSONArray.optJSONObject(i)));
    }
    return localArrayList;
  }

  /**
   * Returns true and hides the view in three cases: the game is not pay-first; it has no payment
   * status, is not bought by this ID and has bind status NO_BIND_ONE_UT; or it has a status, is
   * bought and has bind status EQUAL_CURRENT_UT. Otherwise, including a null game, the view is
   * left untouched and false is returned.
   */
  public static boolean hideIfUnpaid(TextView paramTextView, DownLoadItemDataWrapper paramDownLoadItemDataWrapper) {
    boolean i = true;
    if ((paramTextView == null) || (paramDownLoadItemDataWrapper == null)) {
      return false;
    }
    Game localGame = paramDownLoadItemDataWrapper.getGame();
    if ((localGame != null) && ((!localGame.isPayFirst()) || ((localGame.isNullPaymentStatus())
        && (!localGame.isUcIdBought())
        && (localGame.getBindStatus() == Status.NO_BIND_ONE_UT)) || (
        (!localGame.isNullPaymentStatus()) && (localGame.isUcIdBought())
            && (localGame.getBindStatus() == Status.EQUAL_CURRENT_UT)))) {
      paramTextView.setVisibility(View.GONE);
    } else {
      i = false;
    }
    return i;
  }

  /**
   * The game is ruled out if missing, or if the user is logged in, the game has a payment status,
   * and it is either bought or bound as NO_BIND_ONE_UT. Otherwise it is purchasable only when the
   * wrapper has no download record. A logged-out user therefore sees it as purchasable whenever
   * nothing is downloaded. The wrapper itself must not be null.
   */
  public static boolean isPurchasable(
      DownLoadItemDataWrapper paramDownLoadItemDataWrapper) {
    if ((paramDownLoadItemDataWrapper.getGame() == null) || (
        (AccountManagerProvider.getInstance().isLoggedIn()) && (!paramDownLoadItemDataWrapper.getGame()
            .isNullPaymentStatus()) && (
            (paramDownLoadItemDataWrapper.getGame().isUcIdBought()) || (paramDownLoadItemDataWrapper
                .getGame().getBindStatus() == Status.NO_BIND_ONE_UT)))) {
      return false;
    }
    return paramDownLoadItemDataWrapper.getDownloadRecord() == null;
  }

  /**
   * Sets the first view as the discount label, the second as the original-price label, and the
   * button as the price. Returns true only when the button was turned into a price button. Any
   * null argument or game returns false without touching the views.
   */
  public static boolean bindPriceViews(TextView paramTextView1, TextView paramTextView2, CircularProgressButton paramCircularProgressButton, DownLoadItemDataWrapper paramDownLoadItemDataWrapper) {
    boolean i = false;
    if ((paramTextView1 == null) || (paramTextView2 == null) || (paramCircularProgressButton == null)
        || (paramDownLoadItemDataWrapper == null) || (paramDownLoadItemDataWrapper
        .getGame() == null)) {
      return false;
    }
    Game localGame = paramDownLoadItemDataWrapper.getGame();
    if (!localGame.isPayFirst()) {
      paramTextView1.setVisibility(View.GONE);
      paramTextView2.setVisibility(View.GONE);
    } else {
      if (!StringUtils2.isBlank(localGame.getDiscountText())) {
        paramTextView1.setVisibility(View.VISIBLE);
        paramTextView1.setText(localGame.getDiscountText());
      } else {
        paramTextView1.setVisibility(View.GONE);
      }
      if (!isPurchasable(paramDownLoadItemDataWrapper)) {
        paramTextView2.setVisibility(View.GONE);
      } else {
        // Two fixed decimals, so a price of 6 shows as ¥6.00 and 12.5 as ¥12.50.
        DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
        // The button is reset to idle without animation before its text becomes the selling price.
        paramCircularProgressButton.setBtnState(ButtonState.IDLE, false);
        paramCircularProgressButton
            .setText("¥" + localDecimalFormat.format(paramDownLoadItemDataWrapper.getGame().getSellingPrice()));
        // The original price appears only when the game has a sale object. setFlags replaces the
        // paint's whole flag set with 16 rather than adding to it.
        if (paramDownLoadItemDataWrapper.getGame().getSale() == null) {
          paramTextView2.setVisibility(View.GONE);
        } else {
          paramTextView2.setVisibility(View.VISIBLE);
          paramTextView2.setText(
              "原价:¥" + localDecimalFormat.format(paramDownLoadItemDataWrapper.getGame().getOriginalPrice()));
          paramTextView2.getPaint().setFlags(16);
        }
        i = true;
      }
    }
    return i;
  }
}
