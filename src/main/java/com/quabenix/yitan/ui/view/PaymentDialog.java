/*
 * The constructor fills a RecyclerView through PaymentAdapter and records the first channel as
 * selected. Taps update that field and forward it to the host. The confirm button runs confirm,
 * which reads the pay type back from the host and reports it. selected and hostContext are the
 * only state shared between the adapter callback and confirm.
 */
package com.quabenix.yitan.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.entity.Payment;
import com.quabenix.yitan.list.adapter.PaymentAdapter;

import java.util.List;

/**
 * Lists the payment channels and a 确认支付 button. The mapping from a channel to a pay type lives
 * in the host: every selection is handed to the context when it is a
 * PaymentAdapter.OnPaymentSelectedListener, and on confirm the dialog hands the current selection
 * on once more, asks the context (a PayTypeSource) for the pay type, closes, and calls
 * onPaymentChosen with it.
 */
public class PaymentDialog extends Dialog {

    private final Context hostContext;
    /**
     * The checked channel; PaymentAdapter checks the first row until one is tapped.
     */
    private Payment selected;
    private OnPaymentChosenListener listener;

    public interface OnPaymentChosenListener {
        void onPaymentChosen(int payType);
    }

    /**
     * Implemented by the host to tell the pay type of the channel it was last handed.
     */
    public interface PayTypeSource {
        int getPayType();
    }

    public PaymentDialog(Context context, List<Payment> payments) {
        super(context, R.style.DialogTheme);
        this.hostContext = context;
        setContentView(R.layout.dialog_payment);

        RecyclerView recyclerView = findViewById(R.id.rv_payment);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PaymentAdapter adapter = new PaymentAdapter(context);
        adapter.setOnPaymentSelectedListener(new PaymentAdapter.OnPaymentSelectedListener() {
            @Override
            public void onPaymentSelected(Payment payment) {
                selected = payment;
                handToHost(payment);
            }
        });
        adapter.setData(payments);
        recyclerView.setAdapter(adapter);
        // The first row is recorded here without being handed to the host, which is why confirm
        // hands the selection over again; with a null or empty list, selected stays null.
        if (payments != null && !payments.isEmpty()) {
            selected = payments.get(0);
        }

        findViewById(R.id.btn_confirm_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void setOnPaymentChosenListener(OnPaymentChosenListener listener) {
        this.listener = listener;
    }

    /**
     * The pay type is 0 when the context is not a PayTypeSource.
     */
    private void confirm() {
        // Handing the selection over again right before asking for the pay type makes the host
        // answer for this dialog's current choice, e.g. the untouched first row, rather than a
        // channel from an earlier tap.
        if (selected != null) {
            handToHost(selected);
        }
        // With an empty list nothing was handed over, so a PayTypeSource answers with whatever it
        // last held.
        int payType = hostContext instanceof PayTypeSource ? ((PayTypeSource) hostContext).getPayType() : 0;
        dismiss();
        if (listener != null) {
            listener.onPaymentChosen(payType);
        }
    }

    private void handToHost(Payment payment) {
        // Only a host that implements the adapter's listener interface is told; any other context
        // just leaves the choice in the dialog's own field.
        if (hostContext instanceof PaymentAdapter.OnPaymentSelectedListener) {
            ((PaymentAdapter.OnPaymentSelectedListener) hostContext).onPaymentSelected(payment);
        }
    }
}
