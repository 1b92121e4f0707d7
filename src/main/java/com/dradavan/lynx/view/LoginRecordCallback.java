/*
 * Handles the quota response requested by LoginRecordLoader. A failed request, or any status other
 * than 0, reports onLoadFailed. Status 0 stores the invited flag and the used and total storage
 * for the current user name, then reports the total and used amounts to the listener.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.QuotaResponse;
import com.dradavan.lynx.net.model.SpaceInfo;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;

class LoginRecordCallback extends Listener<QuotaResponse> {
  final LoginRecordLoader loader;
  final LoginRecordLoadListener callback;

  LoginRecordCallback(LoginRecordLoader loader, LoginRecordLoadListener callback) {
    this.loader = loader;
    this.callback = callback;
  }

  @Override
  public void onResult(Notifier notifier, QuotaResponse entity, Result result) {
    if (result.getCode() != ResultCode.SUCCESS) {
      callback.onLoadFailed();
    } else {
      switch (entity.getStatus().getValue()) {
        case 0:
          final SpaceInfo spaceInfo = entity.getQuota();
          final long total = spaceInfo.getTotal();
          final long used = spaceInfo.getUsed();
          // Update the user space
          final UserRepository userRepo = UserRepository.getInstance();
          final String username = AppPrefs.getInstance().getUserName();
          // Both values are saved before the listener is called, so a listener reading prefs or
          // the repository sees the new state.
          AppPrefs.getInstance().setInvited(username, entity.isEnabled());

          userRepo.updateStorage(username, used, total);

          // Argument order is total first, then used.
          callback.onLoadSucceeded(total, used);
          break;
        default:
          callback.onLoadFailed();
          break;
      }
    }
  }
}
