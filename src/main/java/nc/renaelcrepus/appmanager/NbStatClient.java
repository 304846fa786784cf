/*
 * Sends one fixed request datagram to a host and reads a 15-character name field out of the reply.
 * The constructor opens a UDP socket with a short timeout. queryNetBiosName sends the request,
 * waits for one reply, turns bytes 57 to 71 into characters and trims them. The socket is closed
 * after a name is read and whenever the query fails, so each instance serves a single query.
 * Checked exceptions from the socket are rethrown unchecked through sneakyThrow.
 */
package nc.renaelcrepus.appmanager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Asks a host for its NetBIOS name with a node status request on UDP port 137. */
public final class NbStatClient {
    public final byte[] receiveBuffer;
    public final DatagramSocket socket;
    public String serverAddress;
    public int port;

    public NbStatClient(String serverAddress) {
        // The reply buffer serves as the packet storage; DatagramSocket.receive cuts off any reply
        // longer than 1,024 bytes.
        this.receiveBuffer = new byte[1024];
        try {
            DatagramSocket datagramSocket = new DatagramSocket();
            // receive gives up after 500 ms with a SocketTimeoutException, which the catch in
            // queryNetBiosName turns into a closed socket and a rethrow.
            datagramSocket.setSoTimeout(500);
            this.socket = datagramSocket;

            this.serverAddress = serverAddress;
            // The port is fixed at 137 whatever address is given.
            this.port = 137;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final String queryNetBiosName() {
        try {
            // Sent exactly as written; only the layout of the reply is interpreted below.
            byte[] request = new byte[]{
                (byte) 0, (byte) 0,
                (byte) 0, (byte) 16,
                (byte) 0, (byte) 1,
                (byte) 0, (byte) 0,
                (byte) 0, (byte) 0,
                (byte) 0, (byte) 0,
                (byte) 32,
                (byte) 67, (byte) 75,
                (byte) 65, (byte) 65, (byte) 65, (byte) 65,
                (byte) 65, (byte) 65, (byte) 65, (byte) 65,
                (byte) 65, (byte) 65, (byte) 65, (byte) 65,
                (byte) 65, (byte) 65, (byte) 65, (byte) 65,
                (byte) 65, (byte) 65, (byte) 65, (byte) 65,
                (byte) 65, (byte) 65, (byte) 65, (byte) 65,
                (byte) 65, (byte) 65, (byte) 65, (byte) 65,
                (byte) 65, (byte) 65,
                (byte) 0,
                (byte) 0, (byte) 33,
                (byte) 0, (byte) 1
            };
            DatagramPacket requestPacket = new DatagramPacket(request, request.length, InetAddress.getByName(this.serverAddress), this.port);
            DatagramSocket activeSocket = this.socket;
            Preconditions.checkNotNull(activeSocket);
            activeSocket.send(requestPacket);
            DatagramPacket responsePacket = new DatagramPacket(this.receiveBuffer, this.receiveBuffer.length);
            activeSocket = this.socket;
            Preconditions.checkNotNull(activeSocket);
            // Blocks until a datagram arrives or the 500 ms timeout expires.
            activeSocket.receive(responsePacket);
            byte[] data = responsePacket.getData();
            String dataMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkNotNull(data, dataMessage);
            String result;
            if (data.length > 56) {
                // The 15 name characters of the response start at offset 57
                StringBuilder nameBuilder = new StringBuilder(15);
                int next = 1;

                do {
                    int index = next++;
                    // next runs from 1 through 15, so bytes 57 to 71 are read. Masking with 255
                    // maps each byte into 0 to 255, so high bytes become U+0080 to U+00FF instead
                    // of negative values.
                    nameBuilder.append((char) (data[index + 56] & 255));
                } while (next < 16);

                DatagramSocket openSocket = this.socket;
                if (openSocket != null) {
                    // Closing here ends the socket's use, so calling queryNetBiosName again on
                    // this instance would send on a closed socket and throw.
                    openSocket.close();
                }

                result = nameBuilder.toString();
                String resultMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkNotNull(result, resultMessage);
                CharSequence sequence = result;
                // Trim characters at or below a space from both ends
                int end = result.length() - 1;
                int start = 0;
                boolean startFound = false;

                // Scans from the front until the first character above a space, then from the
                // back. For "  PC  " this gives start 2 and end 3, and the result is "PC". If
                // every character is blank, start passes end and the result is empty.
                while (start <= end) {
                    char current = result.charAt(startFound ? end : start);
                    char space = ' ';
                    boolean blank;
                    if (Preconditions.compare(current, space) <= 0) {
                        blank = true;
                    } else {
                        blank = false;
                    }

                    if (!startFound) {
                        if (blank) {
                            ++start;
                        } else {
                            startFound = true;
                        }
                    } else {
                        if (!blank) {
                            break;
                        }

                        --end;
                    }
                }

                CharSequence trimmed = sequence.subSequence(start, end + 1);
                result = trimmed.toString();
            } else {
                result = "";
            }

            return result;
        } catch (Throwable e) {
            // A host that does not answer still frees the socket
            this.socket.close();
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged. T
        // is inferred as RuntimeException at the call sites, and the RuntimeException return type
        // lets callers write throw sneakyThrow(e) to end the path.
        throw (T) thrown;
    }
}
