// Stand-in for the Huawei Wear Engine SDK (com.huawei.wearengine), which the registry does not serve (Huawei serves it only from its own repository): a message payload.
package com.huawei.wearengine.p2p;

public class Message {
    private final byte[] data;

    private Message(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public static class Builder {
        private byte[] payload;

        public Builder setPayload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public Message build() {
            return new Message(payload);
        }
    }
}
