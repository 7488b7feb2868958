package com.dalsaria.andes.net.lan.client.protocol;

import android.annotation.SuppressLint;

import com.dalsaria.andes.ProviderApplication;
import com.dalsaria.andes.thread.AndesThreadPool;
import com.dalsaria.andes.util.Base64Util;
import com.dalsaria.andes.util.SocketUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

import log.AndesLog;

/**
 * The shared instance is created when the class loads, so the listener thread starts at that
 * point; every further construction starts another listener.
 */
public class SpcDockingProtocol implements IDockingProtocol {
    private static final int ACTION_DOWN = 1;
    private static final int ACTION_UP = 0;
    private static final int DPAD_VOICE = 32;
    private static final int HEARTBEAT1 = 72;
    private static final int HEARTBEAT2 = 73;
    private static final long HEART_BEAT_RATE = 20000;
    /**
     * Type codes written into the first two bytes of each frame.
     */
    private static final byte[] PACKET_PTYP_KEYEVENT = {0, 0x03};
    private static final byte[] PACKET_PTYP_HEARTBEAT = {0, 1};
    private static final byte[] PACKET_PTYP_AUDIO = {0, 0x02};
    private static final SpcDockingProtocol INSTANCE = new SpcDockingProtocol();
    private IDockingProtocol.DockingCallback dockingCallback;
    /**
     * Stays null if the socket cannot be opened or joined, in which case the receive loop skips
     * receive.
     */
    private MulticastSocket multicastSocket = null;
    private DatagramPacket datagramPacket;
    /**
     * URL last passed to onGetServerUri; it starts empty, so the first matching announcement
     * always differs from it and is delivered.
     */
    private String lastSocketAddress="";
    /**
     * @param datas heart data
     * @return 心跳协议数据
     */
    private byte[] protocolHeartbeat(byte[] datas) {
        byte[] typeBytes = PACKET_PTYP_HEARTBEAT;
        short dataSize = (short) datas.length;
        byte[] lengthBytes = shortToByteArray(dataSize);
        AndesLog.debug("按键事件 byte 数组大小: " + datas.length);
        // Example: the two-byte heartbeat payload gives length bytes {0, 2} and a six-byte frame
        // made of type 0,1, then length 0,2, then the payload.
        byte[] result = new byte[typeBytes.length + lengthBytes.length + datas.length];
        AndesLog.debug("协议字节大小:" + result.length + " ,type 类型字节大小: " + typeBytes.length + " ,长度字节大小: " + lengthBytes.length +
                ",内容字节大小: " + datas.length);
        result[0] = typeBytes[0];
        result[1] = typeBytes[1];
        result[2] = lengthBytes[0];
        result[3] = lengthBytes[1];
        // The payload starts at offset 4, after the two type bytes and the two length bytes.
        System.arraycopy(datas, 0, result, 4, dataSize);
        return result;
    }

    /**
     * @param keycode 按键code
     * @return 按键协议数据
     */
    private byte[] protocolKeycode(byte keycode, byte actionDown) {
        byte[] typeBytes = PACKET_PTYP_KEYEVENT;
        // The key payload is the key code followed by the action, 1 for down and 0 for up, so
        // every key frame is six bytes long.
        byte[] datas = new byte[]{keycode, actionDown};
        short dataSize = (short) datas.length;
        byte[] lengthBytes = shortToByteArray(dataSize);
        AndesLog.debug("按键事件 byte 数组大小: " + datas.length);
        byte[] result = new byte[typeBytes.length + lengthBytes.length + datas.length];
        AndesLog.debug("协议字节大小:" + result.length + " ,type 类型字节大小: " + typeBytes.length + " ,长度字节大小: " + lengthBytes.length +
                ",内容字节大小: " + datas.length);
        result[0] = typeBytes[0];
        result[1] = typeBytes[1];
        result[2] = lengthBytes[0];
        result[3] = lengthBytes[1];
        System.arraycopy(datas, 0, result, 4, dataSize);
        return result;
    }

    /**
     * @param datas 音频pcm 数据
     * @return 音频协议数据
     */
    public byte[] protocolAudio(byte[] datas) {
        byte[] typeBytes = PACKET_PTYP_AUDIO;
        // The length is cast to short before encoding; a PCM chunk of 320 bytes gives length bytes
        // {1, 64}.
        short dataSize = (short) datas.length;
        byte[] lengthBytes = shortToByteArray(dataSize);
        AndesLog.debug("音频传递字节大小: " + datas.length);
        byte[] result = new byte[typeBytes.length + lengthBytes.length + datas.length];
        AndesLog.debug("协议字节大小:" + result.length + " ,type 类型字节大小: " + typeBytes.length + " ,长度字节大小: " + lengthBytes.length +
                ",内容字节大小: " + datas.length);
        result[0] = typeBytes[0];
        result[1] = typeBytes[1];
        result[2] = lengthBytes[0];
        result[3] = lengthBytes[1];
        System.arraycopy(datas, 0, result, 4, dataSize);
        return result;
    }

    public String voiceDownPackages() {
        // Before Base64 encoding, the frame here is {0, 3, 0, 2, 32, 1}.
        return Base64Util.base64Encode(protocolKeycode((byte) DPAD_VOICE, (byte) ACTION_DOWN));
    }

    public String voicePackages(byte[] data) {
        // Returns Base64 of a frame whose payload is the raw PCM, so the frame is four bytes
        // longer than data.
        return Base64Util.base64Encode(protocolAudio(data));
    }

    public String voiceUpPackages() {
        return Base64Util.base64Encode(protocolKeycode((byte) DPAD_VOICE, (byte) ACTION_UP));
    }

    public static SpcDockingProtocol getInstance() {
        return INSTANCE;
    }

    public SpcDockingProtocol() {
        // Listening begins before init supplies a callback. Announcements received before then are
        // not recorded in lastSocketAddress, so a later identical announcement still reaches the
        // callback.
        AndesThreadPool.get().LAN().execute(new UdpReceiveAndTcpSend());
    }


    /**
     * Writes the short big-endian: i = 0 shifts by 8 to get the high byte and i = 1 shifts by 0 to
     * get the low byte, so 300 becomes {1, 44}.
     */
    private static byte[] shortToByteArray(short s) {
        byte[] shortBuf = new byte[2];
        for (int i = 0; i < 2; i++) {
            int offset = (shortBuf.length - 1 - i) * 8;
            shortBuf[i] = (byte) ((s >>> offset) & 0xff);
        }
        return shortBuf;
    }

    @Override
    public byte[] getHeartProtocol() {
        // The heartbeat frame is always the same six bytes.
        byte[] heartbeatData = {HEARTBEAT1, HEARTBEAT2};

        return protocolHeartbeat(heartbeatData);
    }

    public String getLastSocketAddress(){
        return lastSocketAddress;
    }

    @Override
    public void init(IDockingProtocol.DockingCallback callback) {
        // The callback is read on the listener thread; set it before relying on onGetServerUri.
        this.dockingCallback = callback;
    }

    public class UdpReceiveAndTcpSend extends Thread {
        private UdpReceiveAndTcpSend() {}

        @SuppressLint("NewApi")
        public void getReceiveToString(byte[] byteArray) {

            // Frames shorter than the four-byte header are dropped.
            if (byteArray == null || byteArray.length < 4) {
                AndesLog.e("udpReceiveAndtcpSend packet too short");
                return;
            }

            // Type and length are read big-endian, matching shortToByteArray; masking with 0xff
            // keeps both in 0..65535, so length is never negative.
            int type = ((byteArray[0] & 0xff) << 8) | (byteArray[1] & 0xff);
            int length = ((byteArray[2] & 0xff) << 8) | (byteArray[3] & 0xff);

            // Rejects a length that runs past the received bytes; for a 10-byte datagram the
            // length may be at most 6, covering bytes 4 to 9.
            if (length < 0 || length > byteArray.length - 4) {
                AndesLog.e("udpReceiveAndtcpSend invalid length = " + length + " , size = " + byteArray.length);
                return;
            }

            byte[] decoder = new byte[length];
            System.arraycopy(byteArray, 4, decoder, 0, length);

            // The payload is read as UTF-8 JSON whatever the type field holds.
            String str = new String(decoder, StandardCharsets.UTF_8);

            AndesLog.debug("\n udpReceiveAndtcpSend type = " + type + " , length = " + length + "\n str=" + str);

            Gson gson = new Gson();
            // fromJson returns null when the payload is empty, which leads to the else branch.
            UdpBean beans = gson.fromJson(str, UdpBean.class);

            if (beans != null) {
                AndesLog.debug("\n udpReceiveAndtcpSend udpBeans = " + beans.toString());

                final String url = "ws://" + beans.getHost() + ":" + beans.getPort();
                if (dockingCallback != null) {
                    // The URL is reported only when the announced host equals this device's IP and
                    // the URL differs from the last one reported, so repeated announcements of the
                    // same server fire the callback once.
                    if (SocketUtil.getDeviceIP(ProviderApplication.getInstance().getApplication()).equals(beans.getHost())&&!lastSocketAddress.equals(url)){
                        lastSocketAddress = url;
                        dockingCallback.onGetServerUri(url);
                    }
                }
            } else {
                AndesLog.e("udpBean is null");
            }
        }

        @Override
        public void run() {
            AndesLog.debug("udpReceiveAndtcpSend run start");
            // Datagrams longer than 1024 bytes are truncated to fit this buffer, and the buffer is
            // reused for every packet, so each payload is copied out before parsing.
            byte[] buf = new byte[1024];
            try {
                InetAddress inetAddress = InetAddress.getByName("");
                multicastSocket = new MulticastSocket(7777);
                multicastSocket.joinGroup(inetAddress);
            } catch (IOException e) {
                e.printStackTrace();
            }

            while (true){
                try {
                    // A new packet on each pass restores the full 1024-byte length, which receive
                    // shrinks to the size of the last datagram.
                    datagramPacket = new DatagramPacket(buf, 1024);
                    if (multicastSocket != null) {
                        AndesLog.debug("注册 receive");
                        multicastSocket.receive(datagramPacket);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (datagramPacket.getAddress() != null) {
                    // InetAddress.toString yields the host name, a slash, then the literal
                    // address; dropping the first character removes the slash when no host name is
                    // set. The result is used only for logging.
                    String questIp = datagramPacket.getAddress().toString().substring(1);
                    AndesLog.debug("\n udpReceiveAndtcpSend questIp = " + questIp);

                    int size = datagramPacket.getLength();
                    int offset = datagramPacket.getOffset();
                    byte[] codeByte = new byte[size];

                    // Copies only the received span, using the packet's offset and length, so
                    // stale bytes from a longer earlier datagram are not parsed.
                    System.arraycopy(datagramPacket.getData(),offset,codeByte,0,size);
                    String codeString = new String(codeByte);
                    AndesLog.debug("\n udpReceiveAndtcpSend size: "+size+" ,codeString = "+codeString);

                    getReceiveToString(codeByte);

                } else {
                    AndesLog.e("udpReceiveAndtcpSend dp.getAddress() "+datagramPacket.getAddress());
                }

            }
        }
    }

    /**
     * Target type for Gson; the JSON keys device, host and port map to these fields by name.
     */
    public class UdpBean {
        private String device;
        private String host;
        private int port;

        private UdpBean() {}

        public String getDevice() {
            return device;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }

}
