package com.dalsaria.dbmusic.model.login.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.login.view.KeyBoardView;

import callback2.VoidAction;

/**
 * Phone-number login by SMS code. State 1: the on-screen keys type the 11-digit phone number and
 * "get" asks for a code (CodeOperate.postVerificationPhone). State 2, once a code was sent: the
 * keys type the 6 digits of the code, and the sixth digit (or "post") logs in
 * (CodeOperate.postVerificationCode). A countdown keeps "get" off until another code may be asked
 * for.
 */
public class VerificationCodeView extends FrameLayout implements KeyBoardView.KeySelectListener {

    public static final int STATE_PHONE = 1;
    public static final int STATE_CODE = 2;
    public static final int PHONE_LENGTH = 11;
    public static final int CODE_LENGTH = 6;

    public interface CodeOperate {
        void postVerificationCode(String phone, String verificationCode);

        void postVerificationPhone(String phone);
    }

    private final StringBuilder phone = new StringBuilder();
    private final StringBuilder code = new StringBuilder();
    private final MBSimpleButton[] codeViews = new MBSimpleButton[CODE_LENGTH];
    private MBSimpleButton phoneView;
    private MBSimpleButton getButton;
    private MBSimpleButton postButton;
    private MBSimpleButton countdownView;
    private KeyBoardView keyBoardView;
    private int state = STATE_PHONE;
    private CodeOperate codeOperate;
    private VoidAction edgeLeftKeyHandler;
    private CountDownTimer countDownTimer;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        int[] codeIds = {R.id.view_verification_code_1, R.id.view_verification_code_2, R.id.view_verification_code_3,
                R.id.view_verification_code_4, R.id.view_verification_code_5, R.id.view_verification_code_6};
        for (int i = 0; i < CODE_LENGTH; i++) {
            codeViews[i] = findViewById(codeIds[i]);
        }
        phoneView = findViewById(R.id.view_verification_code_phone);
        getButton = findViewById(R.id.view_verification_code_get);
        postButton = findViewById(R.id.view_verification_code_post);
        countdownView = findViewById(R.id.view_verification_code_countdown);
        keyBoardView = findViewById(R.id.view_verification_code_key);
        keyBoardView.setSelect(this);
        keyBoardView.setLeftEdgeKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isLeftKey(keyCode) && edgeLeftKeyHandler != null) {
                    edgeLeftKeyHandler.call();
                    return true;
                }
                return false;
            }
        });
        getButton.setOnClickListener(v -> requestCode());
        postButton.setOnClickListener(v -> postCode());
        countdownView.setVisibility(GONE);
        changeState(STATE_PHONE);
    }

    public int getLayoutId() {
        return R.layout.view_verification_code;
    }

    public void setCodeOperate(CodeOperate codeOperate) {
        this.codeOperate = codeOperate;
    }

    /**
     * Run when the left key is pressed on the keys of the left column.
     */
    public void setEdgeLeftKeyHandler(VoidAction edgeLeftKeyHandler) {
        this.edgeLeftKeyHandler = edgeLeftKeyHandler;
    }

    public void requestFocusFromOut() {
        keyBoardView.requestFocusFromOut();
    }

    /**
     * STATE_PHONE or STATE_CODE; entering STATE_CODE clears the code typed so far.
     */
    public void changeState(int state) {
        this.state = state;
        if (state == STATE_CODE) {
            code.setLength(0);
        }
        showCode();
        showPhone();
        postButton.setVisibility(state == STATE_CODE ? VISIBLE : GONE);
    }

    /**
     * Shows the seconds left in place of "get" until another code may be asked for.
     */
    public void startCountdown(int seconds) {
        cancelCountdown();
        getButton.setVisibility(GONE);
        countdownView.setVisibility(VISIBLE);
        countdownView.setTextMsg(seconds + "s");
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setTextMsg((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                countdownView.setVisibility(GONE);
                getButton.setVisibility(VISIBLE);
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    public void release() {
        cancelCountdown();
        codeOperate = null;
        edgeLeftKeyHandler = null;
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onNum(String key) {
        if (state == STATE_PHONE) {
            if (phone.length() < PHONE_LENGTH) {
                phone.append(key);
                showPhone();
            }
        } else if (code.length() < CODE_LENGTH) {
            code.append(key);
            showCode();
            if (code.length() == CODE_LENGTH) {
                postCode();
            }
        }
    }

    @Override
    public void delete() {
        StringBuilder target = state == STATE_PHONE ? phone : code;
        if (target.length() > 0) {
            target.deleteCharAt(target.length() - 1);
        }
        showPhone();
        showCode();
    }

    @Override
    public void onClear() {
        if (state == STATE_PHONE) {
            phone.setLength(0);
        } else {
            code.setLength(0);
        }
        showPhone();
        showCode();
    }

    private void requestCode() {
        if (phone.length() == PHONE_LENGTH && codeOperate != null) {
            codeOperate.postVerificationPhone(phone.toString());
        }
    }

    private void postCode() {
        if (phone.length() == PHONE_LENGTH && code.length() == CODE_LENGTH && codeOperate != null) {
            codeOperate.postVerificationCode(phone.toString(), code.toString());
        }
    }

    private void showPhone() {
        phoneView.setTextMsg(phone.toString());
    }

    private void showCode() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            codeViews[i].setTextMsg(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }
}
