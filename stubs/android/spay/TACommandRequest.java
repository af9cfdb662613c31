// Stand-in for the hidden platform parcelable android.spay.TACommandRequest (a command for one trusted application): the same fields as the blockchain service's.
package android.spay;

public class TACommandRequest extends android.blockchain.TACommandRequest {
}
