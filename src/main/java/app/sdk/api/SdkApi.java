/*
 * Contract for an SDK adapter: login, payment, account and toolbar actions take a DataBundle of
 * arguments. The remaining methods mirror Android Activity lifecycle callbacks.
 */
package app.sdk.api;

import android.content.Intent;

import sdk.message.DataBundle;

public interface SdkApi {

	void init();

	void startLogin(DataBundle dataBundle);

	void applicationOnCreate();

	void logoAfter();
	
	void loginOff();

	void startPay(DataBundle dataBundle);

	void startServer();

	void checkUpdate();

	void extend(Object obj);

	void exit();

	void startPayList(DataBundle dataBundle);
	
	void openUserCenter();
	void showToolbar();
	void hideToolbar();
	void share(DataBundle dataBundle);

	// 以下为生命周期回调
	void pause();

	void resume();

	void onDestroy();

	void onCreate();

	void onNewIntent(Intent intent);

	void onRestart();

	void onStart();

	void onStop();

	void onActivityResult(DataBundle dataBundle);

}
