/*
 * Alarm callback that reports a timeout by posting message 100001 to the state machine's handler.
 * Its bundle carries the operation's stage and request code, the state's id and the transition
 * count captured at construction.
 */
package unnamed;

import android.app.AlarmManager;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.model.IState;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.util.StateMachine;

public final class TimeoutAlarmListener implements AlarmManager.OnAlarmListener {
  public final CWStateMachine machine;
  public final Operation operation;
  public final IState state;
  public final long sequence;

  public TimeoutAlarmListener(CWStateMachine machine, Operation operation, IState state) {
    this.machine = machine;
    this.operation = operation;
    this.state = state;
    // Read when the listener is built, not when the alarm fires, so transitions after that do not
    // change it.
    this.sequence = machine.handler.transitionCount;
  }

  @Override
  public final void onAlarm() {
    StateMachine sm = this.machine;
    Message msg = Message.obtain(sm.handler, 100001);
    Bundle data = new Bundle();
    data.putInt("timeout_opcode", this.operation.stage);
    data.putInt("timeout_req_id", this.operation.requestCode);
    data.putInt("timeout_state_id", this.state.getId());
    // The sequence is the one from when the timer was set, so a timer left from an earlier visit
    // to the same state is stale.
    data.putLong("timeout_state_sequence", this.sequence);
    msg.setData(data);
    sm.sendMessage(msg);
  }
}
