package unnamed;

import android.animation.ValueAnimator;

import androidx.appcompat.animation.SeslRecoilAnimator;

import com.branenex.caver.contract.Contract;
import com.branenex.caver.contract.ContractMethod;
import com.samsung.android.coldwalletservice.sm.Operation;

import java.util.function.Consumer;

import org.slf4j.Logger;

public final class StateConsumer implements Consumer {
  public final int kind;

  public StateConsumer(int kind) {
    this.kind = kind;
  }

  @Override
  public final void accept(Object arg) {
    //noinspection SwitchIntDef
    switch(this.kind) {
      // Only casts and reads; a non-ContractMethod argument throws ClassCastException.
      case 0:
        ContractMethod method = (ContractMethod) arg;
        Logger logger = Contract.c;
        break;
      case 1:
        SeslRecoilAnimator animator = (SeslRecoilAnimator) arg;
        ValueAnimator valueAnimator = animator.d;
        // Reduces to animator.e alone; clearing it first makes this run once per set flag.
        if ((animator.e || valueAnimator.isRunning()) && animator.e) {
          animator.e = false;
          if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
          }

          // Read after cancel, so the return to 1.0 starts where the animation stopped, over 350
          // ms.
          valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 1.0F);
          valueAnimator.setDuration(350L);
          valueAnimator.setInterpolator(SeslRecoilAnimator.h);
          valueAnimator.start();
        }
        break;
      default:
        // Cast only; a non-Operation argument throws ClassCastException.
        Operation operation = (Operation) arg;
        break;
    }
  }
}
