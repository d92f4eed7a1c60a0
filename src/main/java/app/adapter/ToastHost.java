/*
 * Two host callbacks: hideSoftKey, and showToast with a message string.
 */
package app.adapter;

public interface ToastHost {
    void hideSoftKey();

    void showToast(String str);
}
