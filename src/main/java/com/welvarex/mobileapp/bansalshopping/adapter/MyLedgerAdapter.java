/*
 * Binds ledger entries into rows showing the entry type and date, and splits the signed integer
 * balance into a credit column and a debit column. The closing balance is marked Cr for a positive
 * balance and Dr for a negative one.
 */
package com.welvarex.mobileapp.bansalshopping.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.model.LedgerModel;

import java.util.List;

public class MyLedgerAdapter extends RecyclerView.Adapter<MyLedgerAdapter.CustomViewHolder> implements Animation.AnimationListener{
    private String TAG = "MyOrderAdapter";
    private Context mContext;
    Animation animFadein;
    private List<LedgerModel> ledgerList;
    public MyLedgerAdapter(FragmentActivity mContext, List<LedgerModel> ledgerList) {
        this.mContext = mContext;
        this.ledgerList = ledgerList;
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_ledger, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        LedgerModel model = ledgerList.get(i);
        customViewHolder.tv_status.setText(model.getType());
        customViewHolder.tv_orderdate.setText(model.getDateandtime());
        // The balance must be a plain integer string, since Integer.parseInt throws on text such
        // as "10.5" or "".
        if (Integer.parseInt(model.getBalance())>0) {
            customViewHolder.tv_schedual.setText(model.getBalance());
            // For example, a balance of "250" puts 250 in the credit column, 0 in the debit column
            // and "X Cr" as the closing text, where X is the closing balance.
            customViewHolder.tv_remark.setText(model.getClosingbalance()+" Cr");
            customViewHolder.tv_type1.setText("0");
        }
        else  if (Integer.parseInt(model.getBalance())==0) {
            customViewHolder.tv_schedual.setText("0");
            customViewHolder.tv_type1.setText("0");
            customViewHolder.tv_remark.setText(model.getClosingbalance());
        }
        else {
            customViewHolder.tv_schedual.setText("0");
            // The first character is dropped and "-" is put back in its place, so a balance of
            // "-75" shows as "-75".
            customViewHolder.tv_type1.setText("-"+model.getBalance().substring(1));
            customViewHolder.tv_remark.setText(model.getClosingbalance()+" Dr");
        }
    }
    @Override
    public int getItemCount() {
        return (null != ledgerList ? ledgerList.size() : 0);
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    /**
     * Only five views are looked up here; tv_type and tv_viewmore remain null, so binding code
     * must not use them.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_orderdate ;
        private TextView tv_schedual;
        private TextView tv_remark;
        private TextView tv_status;
        private TextView tv_type;
        private TextView tv_type1;
        private TextView tv_viewmore;
        public CustomViewHolder(View view) {
            super(view);
            tv_orderdate = (TextView) view.findViewById(R.id.txtCreatedDate);
            tv_schedual = (TextView) view.findViewById(R.id.txtCompayIn);
            tv_remark = (TextView) view.findViewById(R.id.txtBookingIn);
            tv_status = (TextView) view.findViewById(R.id.txtOpeningBal);
            tv_type1 = (TextView) view.findViewById(R.id.txtCompayOut);
        }
    }
}
