/*
 * Holds the login form's account and password for data binding. The setters notify bound views
 * through BR ids. encryptRSA returns a new LoginUser whose password is encrypted with an RSA
 * public key and Base64-encoded, and it carries that key's strategy.
 */
package com.solronex.mobile.newenergy.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.solronex.mobile.newenergy.BR;
import com.solronex.mobile.newenergy.util.RSAUtil;

import org.apache.commons.codec.binary.Base64;

public class LoginUser extends BaseObservable {

    private String account;
    private String password;
    private String strategy;

    @Bindable
    public String getAccount() {
        return account;
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
        notifyPropertyChanged(BR.account);
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(BR.password);
    }

    public LoginUser() {
        // The fields start as empty strings, so getters and encryptRSA never see a null account or
        // password.
        this("", "");
    }

    public LoginUser(String name, String password) {
        // 确保属性不为null
        this.account = name == null ? "" : name;
        this.password = password == null ? "" : password;
    }

    public LoginUser(String name, String password, String strategy) {
        this(name, password);
        this.strategy = strategy;
    }

    public LoginUser encryptRSA(PubKeyBean pubKeyBean) {
        // A strategy that does not start with "RSA" skips encryption, and the method then returns
        // null.
        if (pubKeyBean.getStrategy().startsWith("RSA")) {
            try {
                byte[] publicKey = Base64.decodeBase64(pubKeyBean.getPublicKey()); //密钥
                // getBytes() with no argument uses the platform default charset.
                byte[] enDatas = RSAUtil.encryptByPublicKey(this.password.getBytes(), publicKey);
                String pwdE = new String(Base64.encodeBase64(enDatas));
                return new LoginUser(account, pwdE, pubKeyBean.getStrategy());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null is returned both for a non-RSA strategy and after any encryption failure that was
        // caught.
        return null;
    }
}
