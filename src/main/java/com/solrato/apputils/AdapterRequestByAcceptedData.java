/*
 * Chooses which binder fills a challenge-list row, then sets the row's game icon. A request-type
 * enum selects one of six binder classes. Each binder does its work in its constructor and is not
 * kept. Once the row's content is bound, the icon is set from the request's numeric game id.
 */
package com.solrato.apputils;

import com.solrato.R;
import com.solrato.adapter.AdapterChallengeRequest;
import com.solrato.adapter.itemproperty.ChallenegeRequest;

public final class AdapterRequestByAcceptedData {

    public AdapterRequestByAcceptedData(AdapterChallengeRequest adapterChallange, ChallenegeRequest challange, AdapterChallengeRequest.ViewHolderTimer viewHolderTimer, int position, String game_request_id,
                                        AdapterChallengeRequest.RequestChallengeType requestype) {
        // Switching on a null request type throws NullPointerException. Only the REQUEST_TO_ORANGE
        // binder receives game_request_id.
        switch (requestype) {
            case REQUEST_BY_GREEN
                :
                new AdapterChallengeRequestByData(adapterChallange, challange, viewHolderTimer, position);
                break;
            case REQUEST_BY_BLACK
                :
                new AdapterRequestByAcceptedDataNew(adapterChallange, challange, viewHolderTimer, position);
                break;
            case REQUEST_BY_BAROWN
                :
                new AdapterRequestByWinLoss(adapterChallange, challange, viewHolderTimer, position);
                break;

            case REQUEST_TO_ORANGE
                    :
                new AdapterChallengeRequestToData(adapterChallange, challange, viewHolderTimer, position, game_request_id);
                break;
            case REQUEST_TO_BLACK
                    :
                new AdapterRequestToAcceptedData(adapterChallange, challange, viewHolderTimer, position);
                break;
            case REQUEST_TO_BAROWN
                    :
                new AdapterRequestToWinLoss(adapterChallange, challange, viewHolderTimer, position);
                break;
        }

        // The icon is set after the binder has run, so each branch above gets it. Ids 1 to 4 map
        // to fixed drawables, and any other id shows the app icon.
        switch (challange.getGameId()) {
            case 1:
                viewHolderTimer.img_game.setImageResource(R.drawable.cr_pool);
                break;
            case 2:
                viewHolderTimer.img_game.setImageResource(R.drawable.cr_golf);
                break;
            case 3:
                viewHolderTimer.img_game.setImageResource(R.drawable.cr_darts);
                break;
            case 4:
                viewHolderTimer.img_game.setImageResource(R.drawable.cr_peing_pong);
                break;
            default:
                viewHolderTimer.img_game.setImageResource(R.drawable.app_icon);
                break;
        }

    }
}
