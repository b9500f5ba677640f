package app.math;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.SingleImageActivity;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;

public final class BodyMassIndexClickListener implements View.OnClickListener {
    public final BodyMassIndexActivity bmiActivity;

    public BodyMassIndexClickListener(BodyMassIndexActivity bodyMassIndexActivity) {
        this.bmiActivity = bodyMassIndexActivity;
    }

    @Override
    public void onClick(View v) {
        int position = SingleImageActivity.defaultPosition;
        Context context;
        // The activity is both the Intent's context and the starter, so the launch needs no
        // new-task flag.
        Intent intent = new Intent(context = bmiActivity, SingleImageActivity.class);
        intent.putExtra("uriExtra", "drawable://2131230877");
        context.startActivity(intent);
    }
}
