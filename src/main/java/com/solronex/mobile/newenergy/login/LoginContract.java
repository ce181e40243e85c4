/*
 * Defines the two sides of the login screen's presenter–view split. The presenter takes user
 * actions such as logging in, choosing an environment or login type, and toggling password
 * visibility. The view answers with shake prompts, progress, error dialogs, pickers and the
 * current environment title. LoginType records whether a login went through unified SSO or a
 * password.
 */
package com.solronex.mobile.newenergy.login;

import android.content.Context;
import android.content.res.Resources;

import com.solronex.mobile.newenergy.bean.SessionInfo;
import com.solronex.mobile.newenergy.bean.User;
import com.solronex.mobile.newenergy.widget.PickerView;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface LoginContract {

    enum LoginType {
        SSO, // 统一认证登录
        PWD // 密码登录
    }

    interface Presenter {

        void start();

        Context getContext();

        void login(String username, String password);

        /**
         * 选择登录环境, 传递下标
         *
         * @param position
         */
        void selectEnvironment(int position);

        void showEnvironmentPickerView();

        void changePasswordVisible();

        void selectLoginType(int position);

        void showLoginTypePickerView();

        /**
         * Takes the signed-in user together with the login type that produced the sign-in.
         */
        void loginSuccess(User user, LoginType loginType);

        /**
         * Returns a Single that emits the session set to the given organisation.
         */
        Single<SessionInfo> setSession(String orgId);
    }

    interface View {

        void shakeUsernameEt();

        void shakePasswordEt();

        void showLogging();

        void hideLogging();

        void showLoginError(String title, String msg);

        void setEnvironment(String title);

        /**
         * initSelection is an index into list, which may hold any picker option subtype.
         */
        void showEnvironmentPickerView(List<? extends PickerView.IPickerViewOption> list, int initSelection);

        void setPasswordVisible(boolean visible);

        void showLoginTypePickerView();

        Resources getResources();
    }
}
