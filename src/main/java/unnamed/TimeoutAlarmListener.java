package unnamed;

import android.app.AlarmManager;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.model.IState;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.util.StateMachine;

/**
 * When the alarm fires, posts message 100001 whose bundle names the timed-out operation stage,
 * request and state.
 */
public final class TimeoutAlarmListener implements AlarmManager.OnAlarmListener {
  public final CWStateMachine machine;
  public final Operation operation;
  public final IState state;

  public TimeoutAlarmListener(CWStateMachine machine, Operation operation, IState state) {
    this.machine = machine;
    this.operation = operation;
    this.state = state;
  }

  @Override
  public final void onAlarm() {
    StateMachine sm = this.machine;
    Message msg = Message.obtain(sm.handler, 100001);
    Bundle data = new Bundle();
    data.putInt("timeout_opcode", this.operation.stage);
    data.putInt("timeout_req_id", this.operation.requestId);
    data.putInt("timeout_state_id", this.state.getId());
    // Sequence is read when the alarm fires, not when it was scheduled.
    data.putLong("timeout_state_sequence", sm.handler.sequence);
    msg.setData(data);
    sm.sendMessage(msg);
  }
}
